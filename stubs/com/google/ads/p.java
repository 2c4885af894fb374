// Stand-in for the old ad SDK's internal state words that ab, ac, t, w and y mix (never used).
package com.google.ads;

final class p {
    int L, aA, aN, aO, aP, aQ, aR, aS, aT, aU, aV, aW, aX, aY, aZ, az, bA, bB, bC, bD, bE, bF, bG,
        bH, bI, bJ, bK, bL, bM, bN, bO, bP, bQ, bR, bS, bT, bU, bV, bW, bX, bY, bZ, ba, bb, bc, bd,
        be, bf, bg, bh, bi, bj, bk, bl, bm, bn, bo, bp, bq, br, bs, bt, bu, bv, bw, bx, by, bz, cA,
        cB, cC, cD, cE, cF, cG, cH, cI, cJ, cK, cL, cM, cN, cO, cP, cQ, cR, cS, cT, cU, cV, cW, cX,
        cY, cZ, ca, cb, cc, cd, ce, cf, cg, ch, ci, cj, ck, cl, cm, cn, co, cp, cq, cr, cs, ct, cu,
        cv, cw, cx, cy, cz, dA, dB, dC, dD, dE, dF, dG, dH, dI, dJ, dK, dL, dM, dN, dO, dP, dQ, dR,
        dS, dT, dU, dV, dW, dX, dY, dZ, da, db, dc, dd, de, df, dg, dh, di, dj, dk, dl, dm, dn,
        do_, dp, dq, dr, ds, dt, du, dv, dw, dx, dy, dz, ea, eb, ec, ed, ee, ef, eg, eh, ei, ej,
        ek, el, em, en, eo, ep, eq, er, es, w, x, y, z;
}
