/*
 * Runs one pass of a bitsliced boolean circuit. transformBlock applies a fixed straight-line
 * sequence of AND, OR, XOR and AND-NOT steps to the numbered slice words of the CipherState this
 * mixer holds. Each bit position of those words is an independent lane, so one call evaluates the
 * circuit for every lane at once. The steps fall into six groups. The first ends in slice19,
 * slice20 and slice21, and the others are built around slice46, slice62, slice96, slice117 and
 * slice150 in turn. Each group folds its results by XOR into words that later groups read as
 * masks. Many words are read as inputs and then overwritten later in the same call, so the order
 * of the steps is part of the result, and a second call starts from whatever words the first left
 * behind.
 */
package com.google.ads;

/**
 * Carries no fields besides the CipherState reference, so any number of mixers built over the same
 * CipherState act on the very same words and see each other's changes.
 */
final class BitsliceMixer implements BlockTransform {
  /**
   * Fixed at construction and never reassigned; every word that transformBlock reads or writes
   * belongs to this object, so it is both the input and the output of a call.
   */
  final CipherState state;

  /**
   * Stores the reference as given, with no null check; a null state is noticed only when
   * transformBlock first dereferences it and throws NullPointerException.
   */
  private BitsliceMixer(CipherState state) {
    this.state = state;
  }

  // Package-visible entry point for the private constructor; the byte argument is ignored.
  BitsliceMixer(CipherState state, byte unused) {
    // Delegating keeps the only assignment of the final field in one constructor, so both ways of
    // building a mixer end in the same state.
    this(state);
  }

  // One round of a bitsliced boolean circuit over the shared state words; the block arguments are not read here.
  @Override
  public final void transformBlock(byte[] input, byte[] output) {
    // First group, ending in the XOR updates of slice19, slice20 and slice21. Every operator here
    // works bit by bit, so each bit position is its own lane, and the per-lane examples below hold
    // for all lanes at once.
    state.slice0 = state.slice1 ^ state.slice0;
    // With the step above this gives slice0 = slice2 AND NOT (slice1 XOR slice0). A lane with
    // slice1 = 1, slice0 = 1, slice2 = 1 has XOR 0 and complement 1, so slice0 becomes 1. A lane
    // with slice1 = 1, slice0 = 0 gives 0 whatever slice2 holds.
    state.slice0 = state.slice2 & ~state.slice0;
    // Each step of this XOR chain carries an updated word into the next, so slice8 ends up folding
    // in slice4, slice3, slice5, slice6, the masked slice0 and slice7. Swapping any two steps
    // changes which version of a word gets folded.
    state.slice3 = state.slice4 ^ state.slice3;
    state.slice5 = state.slice3 ^ state.slice5;
    state.slice6 = state.slice5 ^ state.slice6;
    state.slice0 = state.slice6 ^ state.slice0;
    state.slice7 = state.slice0 ^ state.slice7;
    state.slice8 = state.slice7 ^ state.slice8;
    // Overwrites slice0, so the masked value from the chain survives only inside slice7 and
    // slice8; from here slice0 holds slice9 OR slice8 until slice13 is XORed into it below.
    state.slice0 = state.slice9 | state.slice8;
    state.slice6 = state.slice10 ^ state.slice7;
    state.slice11 = state.slice6 ^ state.slice11;
    state.slice11 = state.slice11 & ~state.slice9;
    state.slice5 = state.slice12 | state.slice6;
    // XORing slice6 with (slice12 OR slice6) clears exactly the lanes where slice6 is 1, leaving
    // slice12 AND NOT slice6. A lane with slice12 = 1, slice6 = 0 gives 1; one with slice12 = 1,
    // slice6 = 1 gives 1 XOR 1 = 0. The next step then ORs in slice9.
    state.slice5 = state.slice6 ^ state.slice5;
    state.slice5 = state.slice9 | state.slice5;
    state.slice3 = state.slice10 & ~state.slice7;
    // slice3 is slice10 AND NOT slice7, so ORing slice7 back gives slice10 OR slice7. After
    // masking with NOT slice12 and XORing slice7, a lane with slice10 = 1, slice7 = 0, slice12 = 0
    // yields 1, and one with slice7 = 1, slice12 = 0 yields 0.
    state.slice1 = state.slice3 | state.slice7;
    state.slice1 = state.slice1 & ~state.slice12;
    state.slice1 = state.slice7 ^ state.slice1;
    state.slice13 = state.slice3 ^ state.slice13;
    state.slice5 = state.slice13 ^ state.slice5;
    state.slice13 = state.slice12 | state.slice3;
    state.slice13 = state.slice7 ^ state.slice13;
    // slice9 gates slice13: lanes where slice9 is 0 become 0 here, so the later XOR with slice14
    // leaves slice14 unchanged in those lanes.
    state.slice13 = state.slice9 & state.slice13;
    state.slice14 = state.slice3 & ~state.slice12;
    state.slice14 = state.slice6 ^ state.slice14;
    state.slice6 = state.slice9 | state.slice14;
    state.slice13 = state.slice14 ^ state.slice13;
    state.slice11 = state.slice14 ^ state.slice11;
    // Lanes with slice15 = 0 make this masked term 0, so the next step leaves slice11 equal to
    // slice5 there; lanes with slice15 = 1 give slice5 XOR NOT slice11.
    state.slice11 = state.slice15 & ~state.slice11;
    state.slice11 = state.slice5 ^ state.slice11;
    // slice16 splits the new slice11 into two results. Where slice16 is 0, slice5 becomes 0 and
    // slice11 keeps its value; where slice16 is 1, slice5 takes the value slice11 had and slice11
    // becomes 1. slice5 is written first because the next step overwrites slice11.
    state.slice5 = state.slice16 & state.slice11;
    state.slice11 = state.slice16 | state.slice11;
    state.slice14 = state.slice10 | state.slice7;
    state.slice17 = state.slice9 | state.slice14;
    state.slice17 = state.slice8 ^ state.slice17;
    state.slice17 = state.slice15 & ~state.slice17;
    state.slice17 = state.slice13 ^ state.slice17;
    // slice14 still holds slice10 OR slice7 from the step before slice17, so slice6 here gains
    // (slice10 OR slice7) XOR slice12.
    state.slice13 = state.slice14 ^ state.slice12;
    state.slice6 = state.slice13 ^ state.slice6;
    state.slice18 = state.slice14 ^ state.slice18;
    state.slice18 = state.slice18 & ~state.slice9;
    state.slice14 = state.slice7 & ~state.slice10;
    state.slice13 = state.slice14 & ~state.slice12;
    // slice13 is now (slice10 AND NOT slice7) XOR (slice7 AND NOT slice10 AND NOT slice12). A lane
    // with slice7 = 1, slice10 = 0 gives 1 only if slice12 is 0; a lane with slice10 = 1, slice7 =
    // 0 gives 1 regardless of slice12.
    state.slice13 = state.slice3 ^ state.slice13;
    state.slice0 = state.slice13 ^ state.slice0;
    // slice15 gates slice0 after slice13 is folded in, so lanes with slice15 = 0 carry nothing
    // from this branch into the slice20 and slice21 results.
    state.slice0 = state.slice15 & state.slice0;
    // Masking slice7 with the complement of (slice7 AND NOT slice10) keeps only the lanes where
    // slice7 and slice10 are both 1. slice7 = 1, slice10 = 1 gives 1 AND NOT 0 = 1; slice7 = 1,
    // slice10 = 0 gives 1 AND NOT 1 = 0.
    state.slice14 = state.slice7 & ~state.slice14;
    state.slice14 = state.slice12 | state.slice14;
    state.slice18 = state.slice14 ^ state.slice18;
    state.slice18 = state.slice15 & state.slice18;
    state.slice18 = state.slice6 ^ state.slice18;
    state.slice5 = state.slice18 ^ state.slice5;
    // slice5 takes slice2 here and is not written again in this call; later groups read it as a
    // mask, for example against slice107, slice92 and the slice153 and slice164 terms.
    state.slice5 = state.slice5 ^ state.slice2;
    state.slice11 = state.slice18 ^ state.slice11;
    // slice19 is updated only by this XOR in the whole method, so its earlier bits are kept and
    // the freshly computed ones are folded over them; slice20 and slice21 below work the same way.
    state.slice19 = state.slice11 ^ state.slice19;
    state.slice11 = state.slice12 | state.slice7;
    // (slice12 OR slice7) XOR slice7 equals slice12 AND NOT slice7. A lane with slice12 = 1,
    // slice7 = 1 gives 1 XOR 1 = 0. slice9 is then ORed in and slice1 XORed.
    state.slice11 = state.slice7 ^ state.slice11;
    state.slice11 = state.slice9 | state.slice11;
    state.slice11 = state.slice1 ^ state.slice11;
    state.slice0 = state.slice11 ^ state.slice0;
    // The same AND/OR split on slice16 as above. Where slice16 is 0, the slice20 term is slice17
    // and the slice21 term is slice17 XOR slice0; where slice16 is 1, they are slice17 XOR slice0
    // and NOT slice17.
    state.slice11 = state.slice16 & state.slice0;
    state.slice11 = state.slice17 ^ state.slice11;
    state.slice20 = state.slice11 ^ state.slice20;
    state.slice0 = state.slice16 | state.slice0;
    state.slice0 = state.slice17 ^ state.slice0;
    // slice21 is read heavily by the later groups, against slice80, slice86, slice83 and slice146,
    // so this XOR has to come before any of them.
    state.slice21 = state.slice0 ^ state.slice21;
    // Second group, working on slice22 to slice58. It reads slice2, slice22 and slice24 with their
    // incoming values, which matters because later groups overwrite all three.
    state.slice4 = state.slice4 & ~state.slice22;
    state.slice4 = state.slice23 ^ state.slice4;
    // slice23 is overwritten with slice24 AND slice25 only after the step above has read its
    // incoming value; slice25 is likewise read here before the third group XORs new bits into it.
    state.slice23 = state.slice24 & state.slice25;
    state.slice26 = state.slice23 ^ state.slice26;
    state.slice27 = state.slice26 ^ state.slice27;
    state.slice27 = state.slice28 & state.slice27;
    state.slice27 = state.slice4 ^ state.slice27;
    // Lanes where slice2 is 0 are cleared, so this slice27 contribution reaches slice46 below only
    // in lanes where slice2 is 1.
    state.slice27 = state.slice27 & state.slice2;
    state.slice4 = state.slice22 & ~state.slice23;
    state.slice4 = state.slice29 ^ state.slice4;
    // slice22 AND slice23 and slice22 AND NOT slice23 split each lane on slice23, and only one of
    // the two can carry slice22. A lane with slice22 = 1, slice23 = 1 reaches slice29 through
    // slice30; one with slice23 = 0 reaches it through slice4.
    state.slice29 = state.slice22 & state.slice23;
    state.slice29 = state.slice30 ^ state.slice29;
    state.slice29 = state.slice28 & ~state.slice29;
    state.slice29 = state.slice4 ^ state.slice29;
    state.slice31 = state.slice29 ^ state.slice31;
    // slice32 is the lane selector for the next four updates. Where it is 0, each of slice33,
    // slice36, slice39 and slice42 reduces to its partner word (slice34, slice37, slice40,
    // slice43). Where it is 1, the masked old value is XORed in first, and slice42 also takes
    // slice24.
    state.slice32 = state.slice31 ^ state.slice32;
    state.slice33 = state.slice32 & ~state.slice33;
    state.slice33 = state.slice34 ^ state.slice33;
    // slice35, slice38 and slice41 are written only by these XORs. slice35 and slice38 later mask
    // terms of the fifth group, and slice41 is paired with slice85 and slice107.
    state.slice35 = state.slice33 ^ state.slice35;
    state.slice36 = state.slice32 & state.slice36;
    state.slice36 = state.slice37 ^ state.slice36;
    state.slice38 = state.slice36 ^ state.slice38;
    state.slice39 = state.slice32 & ~state.slice39;
    state.slice39 = state.slice40 ^ state.slice39;
    state.slice41 = state.slice39 ^ state.slice41;
    state.slice42 = state.slice32 & ~state.slice42;
    state.slice42 = state.slice43 ^ state.slice42;
    state.slice42 = state.slice42 ^ state.slice24;
    // slice23 still holds slice24 AND slice25, and its complement selects the slice22 lanes
    // outside that product. slice44, the slice28 mask and slice45 then shape the value that goes
    // into slice46.
    state.slice23 = state.slice22 & ~state.slice23;
    state.slice23 = state.slice44 ^ state.slice23;
    state.slice23 = state.slice28 & ~state.slice23;
    state.slice23 = state.slice45 ^ state.slice23;
    state.slice27 = state.slice23 ^ state.slice27;
    // slice46 is the pivot of the rest of this group: slice47, slice48 and slice49 are combined
    // with it in many small AND, AND-NOT and XOR terms. The third group reads it again as a mask.
    state.slice46 = state.slice27 ^ state.slice46;
    state.slice27 = state.slice47 ^ state.slice46;
    state.slice45 = state.slice48 & ~state.slice27;
    state.slice44 = state.slice48 & state.slice27;
    // (slice48 AND slice27) XOR slice27 equals slice27 AND NOT slice48. A lane with slice27 = 1,
    // slice48 = 1 gives 1 XOR 1 = 0.
    state.slice44 = state.slice27 ^ state.slice44;
    state.slice43 = state.slice48 & ~state.slice27;
    // (slice48 AND NOT slice27) XOR slice27 equals slice48 OR slice27: a lane with slice27 = 1
    // always gives 1, and one with slice27 = 0 gives slice48. slice27 then becomes slice49 AND NOT
    // that OR, and slice43 has slice49 XORed in.
    state.slice43 = state.slice27 ^ state.slice43;
    state.slice27 = state.slice49 & ~state.slice43;
    state.slice43 = state.slice43 ^ state.slice49;
    state.slice39 = state.slice46 & ~state.slice47;
    state.slice50 = state.slice39 ^ state.slice50;
    state.slice40 = state.slice49 & ~state.slice50;
    // slice39 is slice46 AND NOT slice47, so this leaves slice46 AND slice47. With slice46 = 1,
    // slice47 = 0, slice39 is 1 and the result is 0; with both 1, slice39 is 0 and the result is
    // 1.
    state.slice36 = state.slice46 & ~state.slice39;
    state.slice37 = state.slice48 & ~state.slice36;
    state.slice37 = state.slice46 ^ state.slice37;
    state.slice36 = state.slice48 & ~state.slice36;
    // Three words start from the same slice48 AND NOT slice46 term, and each copy is then combined
    // with different words, so changing one of these steps affects only the branch it starts.
    state.slice33 = state.slice48 & ~state.slice46;
    state.slice34 = state.slice48 & ~state.slice46;
    state.slice34 = state.slice47 ^ state.slice34;
    state.slice34 = state.slice49 | state.slice34;
    state.slice31 = state.slice48 & ~state.slice46;
    state.slice29 = state.slice47 & state.slice46;
    state.slice4 = state.slice29 & ~state.slice49;
    state.slice4 = state.slice45 ^ state.slice4;
    // ORing slice51 forces slice4 to 1 in every lane where slice51 is set. slice51 is used this
    // way through this group and the fourth with its incoming value, and is replaced only in the
    // fifth group.
    state.slice4 = state.slice51 | state.slice4;
    state.slice33 = state.slice29 ^ state.slice33;
    // The same slice33 term is split on slice49: lanes with slice49 = 0 feed slice30, lanes with
    // slice49 = 1 feed the slice52 branch, and both results are then cleared wherever slice51 is
    // 1.
    state.slice30 = state.slice33 & ~state.slice49;
    state.slice30 = state.slice50 ^ state.slice30;
    state.slice30 = state.slice30 & ~state.slice51;
    state.slice33 = state.slice33 & state.slice49;
    state.slice33 = state.slice52 ^ state.slice33;
    state.slice33 = state.slice33 & ~state.slice51;
    state.slice33 = state.slice40 ^ state.slice33;
    // slice53 gates the whole term. In lanes where it is 0, slice33 becomes 0, so only slice54
    // reaches slice55 below.
    state.slice33 = state.slice53 & state.slice33;
    state.slice40 = state.slice48 & state.slice29;
    state.slice40 = state.slice47 ^ state.slice40;
    // slice52 and slice40 get the same value here. slice52 later joins slice36 and the final
    // slice31 term, and slice40 joins slice56, so the two are updated separately from here on.
    state.slice52 = state.slice40 & state.slice49;
    state.slice40 = state.slice40 & state.slice49;
    state.slice29 = state.slice48 & state.slice29;
    state.slice50 = state.slice47 & ~state.slice46;
    state.slice26 = state.slice49 & ~state.slice50;
    state.slice26 = state.slice44 ^ state.slice26;
    state.slice4 = state.slice26 ^ state.slice4;
    state.slice26 = state.slice48 & ~state.slice50;
    state.slice26 = state.slice39 ^ state.slice26;
    state.slice27 = state.slice26 ^ state.slice27;
    // slice54 takes the slice27 result by XOR and slice55 takes slice33; slice55 is written only
    // here and is read by later groups against slice89 and slice143.
    state.slice54 = state.slice27 ^ state.slice54;
    state.slice33 = state.slice54 ^ state.slice33;
    state.slice55 = state.slice33 ^ state.slice55;
    state.slice50 = state.slice48 & state.slice50;
    state.slice33 = state.slice46 | state.slice47;
    // slice33 now holds slice46 OR slice47, so slice36 here combines it with slice48 AND NOT
    // (slice46 AND slice47). slice36 feeds both slice34 and slice52 before being rebuilt.
    state.slice36 = state.slice33 ^ state.slice36;
    state.slice34 = state.slice36 ^ state.slice34;
    state.slice34 = state.slice51 | state.slice34;
    state.slice34 = state.slice43 ^ state.slice34;
    state.slice52 = state.slice36 ^ state.slice52;
    state.slice36 = state.slice48 & ~state.slice33;
    state.slice36 = state.slice36 & state.slice49;
    state.slice36 = state.slice50 ^ state.slice36;
    state.slice30 = state.slice36 ^ state.slice30;
    // Lanes where slice53 is 0 contribute nothing, so slice30 is plain slice4 there. Where slice53
    // is 1, the complement of (slice36 XOR slice30) is added. XORing the incoming slice22
    // completes the word that the last group masks against slice28 and slice39.
    state.slice30 = state.slice53 & ~state.slice30;
    state.slice30 = state.slice4 ^ state.slice30;
    state.slice30 = state.slice30 ^ state.slice22;
    // slice4 keeps slice30 only where slice42 is 0; the last group reads it again and XORs
    // slice132 into it.
    state.slice4 = state.slice30 & ~state.slice42;
    state.slice56 = state.slice33 ^ state.slice56;
    state.slice40 = state.slice56 ^ state.slice40;
    state.slice56 = state.slice48 & ~state.slice33;
    state.slice56 = state.slice39 ^ state.slice56;
    state.slice29 = state.slice33 ^ state.slice29;
    state.slice29 = state.slice49 & ~state.slice29;
    state.slice29 = state.slice45 ^ state.slice29;
    // slice31 is rebuilt from slice33, now slice46 OR slice47, and its earlier slice48 AND NOT
    // slice46 copy. The masked form slice49 AND NOT slice31 is computed twice below, once for the
    // slice33 branch and once for the slice31 branch.
    state.slice31 = state.slice33 ^ state.slice31;
    state.slice33 = state.slice49 & ~state.slice31;
    state.slice33 = state.slice37 ^ state.slice33;
    state.slice33 = state.slice51 | state.slice33;
    state.slice33 = state.slice29 ^ state.slice33;
    state.slice33 = state.slice53 & state.slice33;
    state.slice31 = state.slice49 & ~state.slice31;
    state.slice31 = state.slice56 ^ state.slice31;
    state.slice31 = state.slice31 & ~state.slice51;
    state.slice31 = state.slice40 ^ state.slice31;
    // Where slice53 is 0 the bracket is dropped and slice57 takes plain slice34. slice57 is
    // written only here; the fifth group reads it as a gate on the slice113, slice138, slice134
    // and slice144 terms.
    state.slice31 = state.slice53 & ~state.slice31;
    state.slice31 = state.slice34 ^ state.slice31;
    state.slice57 = state.slice31 ^ state.slice57;
    state.slice31 = state.slice49 & state.slice46;
    state.slice31 = state.slice44 ^ state.slice31;
    state.slice31 = state.slice51 | state.slice31;
    state.slice31 = state.slice52 ^ state.slice31;
    state.slice33 = state.slice31 ^ state.slice33;
    // slice58 collects slice31 XOR slice33 the same way; the fifth group uses it to split slice133
    // and slice135.
    state.slice58 = state.slice33 ^ state.slice58;
    // Third group. It builds slice62, which then serves as the mask in many of the steps up to the
    // slice92 result. It also reads slice9, slice10, slice46 and slice47 left by the earlier
    // groups.
    state.slice59 = state.slice24 | state.slice59;
    state.slice59 = state.slice60 ^ state.slice59;
    state.slice61 = state.slice59 ^ state.slice61;
    // slice62 takes new bits only here, by XOR, and keeps them for the rest of the call.
    state.slice62 = state.slice61 ^ state.slice62;
    state.slice61 = state.slice62 | state.slice63;
    // (slice62 OR slice63) XOR slice63 equals slice62 AND NOT slice63, so where slice64 is also 1
    // the final XOR clears slice62's bit. The lane slice62 = 1, slice63 = 0, slice64 = 1 gives 1
    // XOR 1 = 0, while slice63 = 1 leaves it at 1.
    state.slice61 = state.slice63 ^ state.slice61;
    state.slice61 = state.slice64 & state.slice61;
    state.slice61 = state.slice62 ^ state.slice61;
    state.slice59 = state.slice65 & ~state.slice62;
    state.slice59 = state.slice66 ^ state.slice59;
    state.slice60 = state.slice9 & ~state.slice62;
    state.slice60 = state.slice65 ^ state.slice60;
    // slice67, read here with its incoming value, splits slice60 into the lanes where it is 1
    // (slice33) and where it is 0 (slice31). The two halves are folded into different results
    // further on. slice67 itself is rewritten only in the fifth group.
    state.slice33 = state.slice67 & state.slice60;
    state.slice31 = state.slice67 & ~state.slice60;
    state.slice52 = state.slice65 & ~state.slice62;
    state.slice52 = state.slice52 & ~state.slice67;
    state.slice52 = state.slice63 & ~state.slice52;
    // slice44 keeps slice47 only in lanes where both slice62 and slice46 are 0. It later takes
    // slice31 by XOR and slice78 by OR before joining slice37 on the way to slice89.
    state.slice44 = state.slice47 & ~state.slice62;
    state.slice44 = state.slice44 & ~state.slice46;
    state.slice34 = state.slice62 | state.slice68;
    state.slice34 = state.slice69 ^ state.slice34;
    state.slice40 = state.slice70 & ~state.slice62;
    state.slice40 = state.slice71 ^ state.slice40;
    state.slice40 = state.slice64 & ~state.slice40;
    state.slice56 = state.slice66 & ~state.slice62;
    state.slice56 = state.slice10 ^ state.slice56;
    state.slice56 = state.slice67 & ~state.slice56;
    state.slice56 = state.slice59 ^ state.slice56;
    state.slice56 = state.slice63 & state.slice56;
    state.slice59 = state.slice62 | state.slice10;
    // slice90 is read here and in a later step with its incoming value; its first write is the
    // later step that masks it by NOT slice62.
    state.slice59 = state.slice90 ^ state.slice59;
    state.slice33 = state.slice59 ^ state.slice33;
    // The same slice65 AND NOT slice62 term as above, now XORed with slice10 and kept only where
    // slice67 is 0.
    state.slice59 = state.slice65 & ~state.slice62;
    state.slice59 = state.slice10 ^ state.slice59;
    state.slice59 = state.slice67 & ~state.slice59;
    state.slice29 = state.slice47 & ~state.slice62;
    state.slice29 = state.slice70 ^ state.slice29;
    state.slice29 = state.slice29 & state.slice64;
    state.slice29 = state.slice72 ^ state.slice29;
    state.slice70 = state.slice62 | state.slice69;
    state.slice70 = state.slice63 ^ state.slice70;
    // slice64 first ORs into slice37's term and then clears the same lanes of slice70. Where
    // slice64 is 1, slice37 holds NOT slice72 before the slice46 mask, and slice70 holds 0.
    state.slice37 = state.slice64 | state.slice70;
    state.slice37 = state.slice72 ^ state.slice37;
    state.slice37 = state.slice37 & ~state.slice46;
    state.slice70 = state.slice70 & ~state.slice64;
    // slice68 is read with its incoming value and masked by NOT slice62 before slice47 is XORed
    // in, so lanes with slice62 = 1 start from slice47 alone.
    state.slice68 = state.slice68 & ~state.slice62;
    state.slice68 = state.slice47 ^ state.slice68;
    state.slice68 = state.slice64 & ~state.slice68;
    state.slice68 = state.slice34 ^ state.slice68;
    // ORing slice46 sets every lane where slice46 is 1, so slice68 carries the slice34 branch only
    // where slice46 is 0.
    state.slice68 = state.slice46 | state.slice68;
    state.slice34 = state.slice62 | state.slice73;
    state.slice34 = state.slice65 ^ state.slice34;
    state.slice45 = state.slice10 ^ state.slice62;
    state.slice74 = state.slice62 | state.slice74;
    state.slice74 = state.slice63 ^ state.slice74;
    state.slice73 = state.slice62 | state.slice73;
    state.slice73 = state.slice66 ^ state.slice73;
    state.slice31 = state.slice73 ^ state.slice31;
    state.slice73 = state.slice72 & ~state.slice62;
    // XORing slice72 with its own slice62-free part leaves slice72 AND slice62. The lane slice72 =
    // 1, slice62 = 0 gives 1 XOR 1 = 0; the lane slice72 = 1, slice62 = 1 gives 1 XOR 0 = 1.
    state.slice73 = state.slice72 ^ state.slice73;
    state.slice73 = state.slice73 & ~state.slice64;
    state.slice73 = state.slice46 | state.slice73;
    state.slice39 = state.slice9 & ~state.slice62;
    state.slice39 = state.slice75 ^ state.slice39;
    state.slice39 = state.slice67 & ~state.slice39;
    // slice75 has just been read with its incoming value in the slice39 term, so overwriting it
    // with slice9 XOR slice62 has to come after that step.
    state.slice75 = state.slice9 ^ state.slice62;
    state.slice76 = state.slice75 ^ state.slice76;
    state.slice56 = state.slice76 ^ state.slice56;
    state.slice72 = state.slice62 | state.slice72;
    state.slice72 = state.slice77 ^ state.slice72;
    state.slice72 = state.slice46 | state.slice72;
    state.slice72 = state.slice74 ^ state.slice72;
    // slice78 forces slice72 to 1 wherever it is set; slice72 then absorbs slice68 and goes into
    // slice80 below.
    state.slice72 = state.slice78 | state.slice72;
    state.slice79 = state.slice79 & ~state.slice62;
    state.slice79 = state.slice10 ^ state.slice79;
    state.slice79 = state.slice67 & ~state.slice79;
    state.slice79 = state.slice45 ^ state.slice79;
    // slice71 is flipped in place wherever slice62 is 1, and slice81 is treated the same way a few
    // steps on.
    state.slice71 = state.slice71 ^ state.slice62;
    state.slice40 = state.slice71 ^ state.slice40;
    state.slice68 = state.slice40 ^ state.slice68;
    state.slice72 = state.slice68 ^ state.slice72;
    // slice80 is written only by this XOR. From here it serves, together with slice21 and slice86,
    // as one of the three words that the block below combines in many pairings.
    state.slice80 = state.slice72 ^ state.slice80;
    // These three steps store the same slice80 OR slice21 value in slice72, slice68 and slice40.
    // Each copy is later XORed with a different word (slice52, slice26 and slice86), so the three
    // end up different.
    state.slice72 = state.slice80 | state.slice21;
    state.slice68 = state.slice80 | state.slice21;
    state.slice40 = state.slice80 | state.slice21;
    state.slice71 = state.slice21 & ~state.slice80;
    state.slice81 = state.slice81 ^ state.slice62;
    state.slice45 = state.slice67 & state.slice81;
    state.slice45 = state.slice34 ^ state.slice45;
    // (slice63 AND NOT slice45) XOR slice45 equals slice63 OR slice45. slice82 then clears its own
    // lanes; slice82 is read with its incoming value throughout this group and is rewritten only
    // in the fifth group.
    state.slice34 = state.slice63 & ~state.slice45;
    state.slice34 = state.slice45 ^ state.slice34;
    state.slice34 = state.slice34 & ~state.slice82;
    state.slice45 = state.slice67 & state.slice81;
    state.slice45 = state.slice75 ^ state.slice45;
    state.slice45 = state.slice63 & state.slice45;
    state.slice45 = state.slice79 ^ state.slice45;
    state.slice34 = state.slice45 ^ state.slice34;
    // slice83 takes the combined slice34 and slice45 result by XOR. This is its only update, and
    // the fifth and sixth groups pair it with slice146 and slice28.
    state.slice83 = state.slice34 ^ state.slice83;
    state.slice81 = state.slice81 | state.slice67;
    // Keeps slice63 only in lanes where both the flipped slice81 and slice67 are 0.
    state.slice81 = state.slice63 & ~state.slice81;
    state.slice34 = state.slice62 | state.slice69;
    state.slice34 = state.slice34 & ~state.slice46;
    state.slice34 = state.slice61 ^ state.slice34;
    state.slice34 = state.slice34 & ~state.slice78;
    state.slice61 = state.slice62 | state.slice65;
    state.slice61 = state.slice9 ^ state.slice61;
    state.slice59 = state.slice61 ^ state.slice59;
    state.slice52 = state.slice59 ^ state.slice52;
    state.slice84 = state.slice61 ^ state.slice84;
    state.slice84 = state.slice63 & ~state.slice84;
    state.slice84 = state.slice31 ^ state.slice84;
    state.slice31 = state.slice62 | state.slice69;
    // (slice62 OR slice69) XOR slice69 equals slice62 AND NOT slice69. A lane with slice62 = 1,
    // slice69 = 1 gives 1 XOR 1 = 0.
    state.slice31 = state.slice69 ^ state.slice31;
    state.slice44 = state.slice31 ^ state.slice44;
    state.slice44 = state.slice44 | state.slice78;
    state.slice31 = state.slice62 | state.slice9;
    state.slice31 = state.slice67 & ~state.slice31;
    state.slice31 = state.slice66 ^ state.slice31;
    state.slice31 = state.slice63 & ~state.slice31;
    state.slice31 = state.slice10 ^ state.slice31;
    state.slice31 = state.slice31 | state.slice82;
    state.slice31 = state.slice56 ^ state.slice31;
    // slice85 changes only here. The next two steps split it against slice41, and the fourth group
    // pairs it with slice107.
    state.slice85 = state.slice31 ^ state.slice85;
    state.slice31 = state.slice41 & ~state.slice85;
    state.slice56 = state.slice85 ^ state.slice41;
    state.slice66 = state.slice67 & ~state.slice62;
    state.slice66 = state.slice60 ^ state.slice66;
    state.slice81 = state.slice66 ^ state.slice81;
    state.slice81 = state.slice82 | state.slice81;
    state.slice81 = state.slice52 ^ state.slice81;
    // slice86 is written only by this XOR; from here it is paired with slice21 and slice80, and
    // later with slice89 and slice141.
    state.slice86 = state.slice81 ^ state.slice86;
    // From here until slice1 is rebuilt, every step reads only slice21, slice80, slice86 or words
    // computed from them in this stretch. Each result is therefore a fixed boolean function of
    // those three words, lane by lane.
    state.slice81 = state.slice86 & ~state.slice80;
    state.slice52 = state.slice86 & ~state.slice21;
    // Three copies of slice86 AND NOT slice21 AND NOT slice80; a lane with slice86 = 1, slice21 =
    // 0, slice80 = 0 gives 1 in each. slice61 and slice60 later take different XORs, with slice43
    // and slice26.
    state.slice66 = state.slice52 & ~state.slice80;
    state.slice60 = state.slice52 & ~state.slice80;
    state.slice61 = state.slice52 & ~state.slice80;
    state.slice59 = state.slice80 | state.slice86;
    // (slice80 OR slice86) XOR slice86 equals slice80 AND NOT slice86: slice80 = 1, slice86 = 0
    // gives 1; slice80 = 1, slice86 = 1 gives 1 XOR 1 = 0.
    state.slice59 = state.slice86 ^ state.slice59;
    state.slice45 = state.slice21 ^ state.slice86;
    state.slice79 = state.slice45 & ~state.slice80;
    state.slice81 = state.slice45 ^ state.slice81;
    state.slice75 = state.slice45 & ~state.slice80;
    state.slice45 = state.slice80 | state.slice45;
    state.slice45 = state.slice21 ^ state.slice45;
    state.slice40 = state.slice86 ^ state.slice40;
    state.slice77 = state.slice80 | state.slice86;
    state.slice77 = state.slice52 ^ state.slice77;
    state.slice76 = state.slice86 ^ state.slice80;
    state.slice36 = state.slice86 & ~state.slice80;
    state.slice50 = state.slice86 & ~state.slice80;
    state.slice43 = state.slice21 | state.slice86;
    state.slice71 = state.slice43 ^ state.slice71;
    // slice43 is slice21 OR slice86, so slice54 here is the OR of all three words before slice52
    // (slice86 AND NOT slice21) is XORed in. A lane with only slice86 set gives 1 XOR 1 = 0.
    state.slice54 = state.slice80 | state.slice43;
    state.slice54 = state.slice52 ^ state.slice54;
    state.slice61 = state.slice43 ^ state.slice61;
    state.slice50 = state.slice43 ^ state.slice50;
    // slice43 AND NOT slice86 reduces to slice21 AND NOT slice86, since the slice86 part of the OR
    // is masked away.
    state.slice52 = state.slice43 & ~state.slice86;
    state.slice72 = state.slice52 ^ state.slice72;
    state.slice52 = state.slice80 | state.slice43;
    state.slice27 = state.slice80 | state.slice86;
    state.slice26 = state.slice21 & ~state.slice86;
    state.slice0 = state.slice26 & ~state.slice80;
    // slice26 is slice21 AND NOT slice86 here. With slice21 = 1, slice86 = 0, slice80 = 0 the
    // masked term is 1 and slice0 becomes 1 XOR 1 = 0; with slice80 = 1 the term is 0 and slice0
    // stays 1.
    state.slice0 = state.slice21 ^ state.slice0;
    state.slice36 = state.slice26 ^ state.slice36;
    state.slice17 = state.slice26 & ~state.slice80;
    state.slice17 = state.slice43 ^ state.slice17;
    state.slice75 = state.slice26 ^ state.slice75;
    state.slice26 = state.slice21 & state.slice86;
    state.slice79 = state.slice26 ^ state.slice79;
    state.slice68 = state.slice26 ^ state.slice68;
    state.slice60 = state.slice26 ^ state.slice60;
    state.slice11 = state.slice80 | state.slice26;
    state.slice11 = state.slice21 ^ state.slice11;
    // slice26 held slice21 AND slice86, so masking slice86 with its complement leaves slice86 AND
    // NOT slice21.
    state.slice26 = state.slice86 & ~state.slice26;
    // Work returns to slice62-masked terms. slice1 is slice47 XOR (slice69 AND NOT slice62) and
    // feeds both slice88 and slice70 on the way to slice89 and slice92.
    state.slice1 = state.slice69 & ~state.slice62;
    state.slice1 = state.slice47 ^ state.slice1;
    state.slice88 = state.slice1 ^ state.slice88;
    state.slice88 = state.slice88 & ~state.slice46;
    state.slice88 = state.slice29 ^ state.slice88;
    state.slice88 = state.slice78 | state.slice88;
    state.slice70 = state.slice1 ^ state.slice70;
    state.slice37 = state.slice70 ^ state.slice37;
    state.slice44 = state.slice37 ^ state.slice44;
    // slice89 changes only here. The next two steps use its complement to mask slice86 and
    // slice55, and the fifth group pairs it with slice141 and slice143.
    state.slice89 = state.slice44 ^ state.slice89;
    state.slice44 = state.slice86 & ~state.slice89;
    state.slice37 = state.slice55 & ~state.slice89;
    state.slice90 = state.slice90 & ~state.slice62;
    state.slice90 = state.slice65 ^ state.slice90;
    state.slice39 = state.slice90 ^ state.slice39;
    state.slice39 = state.slice63 & state.slice39;
    state.slice39 = state.slice33 ^ state.slice39;
    state.slice39 = state.slice82 | state.slice39;
    state.slice39 = state.slice84 ^ state.slice39;
    // slice87 is read with its incoming value here and in the next group's first step, before that
    // group overwrites it. slice39 ends as a word that the last group masks against slice28 and
    // slice30.
    state.slice39 = state.slice39 ^ state.slice87;
    state.slice84 = state.slice42 | state.slice39;
    state.slice33 = state.slice39 & ~state.slice42;
    // slice84, slice33 and slice90 are rebuilt from the new slice39 against slice42 and slice30;
    // the last group reads all three again.
    state.slice90 = state.slice30 | state.slice39;
    state.slice69 = state.slice69 & ~state.slice62;
    state.slice69 = state.slice69 & ~state.slice64;
    // The bracket already has slice62 cleared, so XORing slice62 just sets those lanes, giving
    // slice62 OR (slice69 AND NOT slice64). A lane with slice62 = 1 gives 0 XOR 1 = 1 whatever
    // slice69 holds.
    state.slice69 = state.slice62 ^ state.slice69;
    state.slice69 = state.slice46 | state.slice69;
    state.slice69 = state.slice91 ^ state.slice69;
    state.slice34 = state.slice69 ^ state.slice34;
    // slice25 was read with its earlier value in the second group's slice23 step; from here it
    // carries the new bits and masks or ORs over several terms of the last group.
    state.slice25 = state.slice34 ^ state.slice25;
    state.slice34 = state.slice47 & ~state.slice62;
    state.slice34 = state.slice63 ^ state.slice34;
    state.slice34 = state.slice34 & ~state.slice64;
    state.slice34 = state.slice74 ^ state.slice34;
    state.slice73 = state.slice34 ^ state.slice73;
    state.slice88 = state.slice73 ^ state.slice88;
    state.slice92 = state.slice88 ^ state.slice92;
    // slice92 changes only by the XOR above; slice88 then becomes slice92 OR slice5.
    state.slice88 = state.slice92 | state.slice5;
    // Fourth group. It builds slice96 from slice93 to slice95 under the incoming slice2 and
    // slice24 masks. It then pairs slice96 with slice98, slice101, slice102 and slice104 and gates
    // those terms with slice53 and slice100.
    state.slice93 = state.slice93 & ~state.slice24;
    state.slice93 = state.slice94 ^ state.slice93;
    state.slice93 = state.slice2 & state.slice93;
    state.slice93 = state.slice95 ^ state.slice93;
    // slice96 is written only by this XOR and is the selector for many steps of this group.
    state.slice96 = state.slice93 ^ state.slice96;
    state.slice93 = state.slice97 ^ state.slice96;
    state.slice95 = state.slice96 & ~state.slice98;
    // slice53 splits slice95 in two. Lanes with slice53 = 1 go to slice94 unchanged. In the other
    // lanes the next step's slice53 AND NOT slice95 is 0, so slice95 becomes slice100 AND slice99
    // there.
    state.slice94 = state.slice53 & state.slice95;
    state.slice95 = state.slice53 & ~state.slice95;
    state.slice95 = state.slice99 ^ state.slice95;
    state.slice95 = state.slice100 & state.slice95;
    state.slice73 = state.slice96 & ~state.slice101;
    state.slice73 = state.slice98 ^ state.slice73;
    state.slice73 = state.slice53 & state.slice73;
    state.slice34 = state.slice96 & ~state.slice98;
    // slice34 is slice101 XOR (slice96 AND NOT slice98). slice53 then decides whether it reaches
    // slice74 through AND or through OR, and only the OR form is gated by slice100.
    state.slice34 = state.slice101 ^ state.slice34;
    state.slice74 = state.slice53 & state.slice34;
    state.slice74 = state.slice93 ^ state.slice74;
    state.slice95 = state.slice74 ^ state.slice95;
    state.slice74 = state.slice53 | state.slice34;
    state.slice74 = state.slice100 & state.slice74;
    state.slice93 = state.slice96 & state.slice98;
    state.slice93 = state.slice102 ^ state.slice93;
    // slice69 and slice93 start from the same slice53-gated value. slice93 is then mixed with
    // slice65 and slice100, while slice69 waits until slice97 is folded in.
    state.slice69 = state.slice53 & state.slice93;
    state.slice93 = state.slice53 & state.slice93;
    state.slice91 = state.slice96 & state.slice98;
    state.slice91 = state.slice101 ^ state.slice91;
    state.slice91 = state.slice53 & ~state.slice91;
    state.slice65 = state.slice96 & ~state.slice98;
    state.slice65 = state.slice102 ^ state.slice65;
    state.slice93 = state.slice65 ^ state.slice93;
    state.slice93 = state.slice100 & ~state.slice93;
    state.slice65 = state.slice96 & ~state.slice98;
    state.slice65 = state.slice99 ^ state.slice65;
    state.slice65 = state.slice53 & state.slice65;
    state.slice65 = state.slice100 & ~state.slice65;
    // slice102 was read with its incoming value in the slice93 and slice65 terms above, so it is
    // overwritten only now, with slice99 XOR slice96.
    state.slice102 = state.slice99 ^ state.slice96;
    state.slice73 = state.slice102 ^ state.slice73;
    state.slice102 = state.slice102 & ~state.slice53;
    state.slice103 = state.slice96 & ~state.slice103;
    state.slice103 = state.slice99 ^ state.slice103;
    state.slice102 = state.slice103 ^ state.slice102;
    state.slice102 = state.slice100 & state.slice102;
    state.slice102 = state.slice73 ^ state.slice102;
    // slice51 forces slice102 to 1 wherever it is set, as in the second group; slice102 then takes
    // slice65 and folds into slice112.
    state.slice102 = state.slice51 | state.slice102;
    state.slice73 = state.slice98 ^ state.slice96;
    state.slice73 = state.slice53 & state.slice73;
    state.slice73 = state.slice103 ^ state.slice73;
    state.slice103 = state.slice96 & ~state.slice104;
    // slice104 is read with its incoming value here and in the slice97 step below. slice103 and
    // slice94 build the term that slice51 keeps only in its own lanes.
    state.slice94 = state.slice103 ^ state.slice94;
    state.slice93 = state.slice94 ^ state.slice93;
    state.slice93 = state.slice93 & state.slice51;
    state.slice97 = state.slice96 & ~state.slice97;
    state.slice97 = state.slice104 ^ state.slice97;
    state.slice105 = state.slice97 ^ state.slice105;
    // Two complemented masks in a row: where slice51 is 0 the bracket is dropped and slice105
    // becomes plain slice95; where slice51 is 1 and slice100 is 0 it becomes NOT slice95.
    state.slice105 = state.slice100 & ~state.slice105;
    state.slice105 = state.slice51 & ~state.slice105;
    state.slice105 = state.slice95 ^ state.slice105;
    // slice106 receives only these XORed bits and is used by the last group as a gate on the
    // slice28 and slice83 terms.
    state.slice106 = state.slice105 ^ state.slice106;
    state.slice69 = state.slice97 ^ state.slice69;
    state.slice69 = state.slice100 & state.slice69;
    state.slice69 = state.slice73 ^ state.slice69;
    state.slice69 = state.slice69 & state.slice51;
    state.slice73 = state.slice96 & state.slice98;
    // slice98 XOR (slice96 AND slice98) equals slice98 AND NOT slice96. A lane with slice98 = 1,
    // slice96 = 1 gives 1 XOR 1 = 0.
    state.slice73 = state.slice98 ^ state.slice73;
    state.slice73 = state.slice53 & ~state.slice73;
    state.slice73 = state.slice34 ^ state.slice73;
    state.slice65 = state.slice73 ^ state.slice65;
    state.slice69 = state.slice65 ^ state.slice69;
    // slice107 changes only here. The steps that follow pair it with slice85, slice41 and slice5,
    // and write the results into words the first group also used, such as slice3, slice6, slice8,
    // slice13 and slice14.
    state.slice107 = state.slice69 ^ state.slice107;
    state.slice69 = state.slice107 & ~state.slice85;
    // slice69 is slice107 AND NOT slice85, so slice107 AND NOT slice69 is slice107 AND slice85. A
    // lane with slice107 = 1, slice85 = 1, slice41 = 0 gives slice73 = 1.
    state.slice73 = state.slice107 & ~state.slice69;
    state.slice73 = state.slice73 ^ state.slice41;
    state.slice34 = state.slice5 | state.slice107;
    state.slice97 = state.slice92 | state.slice34;
    state.slice105 = state.slice107 & ~state.slice5;
    // slice105 is slice107 AND NOT slice5, so masking slice107 by its complement leaves slice107
    // AND slice5: slice107 = 1, slice5 = 0 gives 1 AND NOT 1 = 0.
    state.slice95 = state.slice107 & ~state.slice105;
    state.slice104 = state.slice41 & ~state.slice107;
    // slice94 here is slice107 AND slice85. slice104 and slice103 both start from it, and then
    // slice94 is rebuilt as slice85 AND NOT slice107.
    state.slice94 = state.slice107 & state.slice85;
    state.slice104 = state.slice94 ^ state.slice104;
    state.slice103 = state.slice41 & state.slice94;
    state.slice99 = state.slice5 ^ state.slice107;
    state.slice70 = state.slice41 & state.slice107;
    state.slice70 = state.slice69 ^ state.slice70;
    state.slice1 = state.slice41 & state.slice107;
    state.slice1 = state.slice94 ^ state.slice1;
    state.slice94 = state.slice85 & ~state.slice107;
    // slice94 is slice85 AND NOT slice107, so ORing slice107 gives slice85 OR slice107 before
    // slice41 is XORed in.
    state.slice29 = state.slice94 | state.slice107;
    state.slice29 = state.slice29 ^ state.slice41;
    state.slice103 = state.slice94 ^ state.slice103;
    state.slice18 = state.slice41 & state.slice107;
    state.slice18 = state.slice94 ^ state.slice18;
    state.slice94 = state.slice41 & ~state.slice107;
    state.slice94 = state.slice69 ^ state.slice94;
    state.slice6 = state.slice41 & ~state.slice107;
    state.slice14 = state.slice5 & ~state.slice107;
    state.slice13 = state.slice107 | state.slice14;
    state.slice3 = state.slice85 ^ state.slice107;
    state.slice8 = state.slice41 & ~state.slice3;
    // (slice41 AND NOT slice3) XOR slice3 equals slice41 OR slice3: slice3 = 1 always gives 1, and
    // slice3 = 0 gives slice41.
    state.slice8 = state.slice3 ^ state.slice8;
    state.slice108 = state.slice41 & state.slice3;
    // (slice41 AND slice3) XOR slice3 equals slice3 AND NOT slice41: slice3 = 1, slice41 = 1 gives
    // 1 XOR 1 = 0.
    state.slice108 = state.slice3 ^ state.slice108;
    state.slice6 = state.slice3 ^ state.slice6;
    state.slice109 = state.slice41 & state.slice3;
    state.slice109 = state.slice107 ^ state.slice109;
    state.slice110 = state.slice41 & state.slice107;
    state.slice110 = state.slice85 ^ state.slice110;
    state.slice111 = state.slice5 & state.slice107;
    state.slice102 = state.slice65 ^ state.slice102;
    // slice112 changes only here; the fifth group pairs it with slice146.
    state.slice112 = state.slice102 ^ state.slice112;
    state.slice113 = state.slice96 & state.slice113;
    state.slice113 = state.slice98 ^ state.slice113;
    state.slice91 = state.slice113 ^ state.slice91;
    state.slice74 = state.slice91 ^ state.slice74;
    state.slice93 = state.slice74 ^ state.slice93;
    // slice114 changes only here; the fifth group uses it as the gate on the terms built from
    // slice141.
    state.slice114 = state.slice93 ^ state.slice114;
    // slice44 is slice86 AND NOT slice89 at this point, so this keeps slice114 only in lanes where
    // that term is 0.
    state.slice44 = state.slice114 & ~state.slice44;
    // Fifth group. It builds slice117 from slice115, slice116, slice87 and the incoming slice2,
    // slice22 and slice24. slice23 here holds the value the second group left in it.
    state.slice87 = state.slice87 & state.slice24;
    state.slice87 = state.slice115 ^ state.slice87;
    state.slice87 = state.slice22 | state.slice87;
    state.slice116 = state.slice87 ^ state.slice116;
    state.slice116 = state.slice116 & ~state.slice2;
    state.slice116 = state.slice23 ^ state.slice116;
    // slice117 is the selector for the next stretch. It is XORed again near the end of the last
    // group, so steps after that read a different slice117.
    state.slice117 = state.slice116 ^ state.slice117;
    state.slice116 = state.slice117 & ~state.slice118;
    // slice23 and slice116 receive the same slice119 OR (slice117 AND NOT slice118) value. slice23
    // is later combined with slice91, while slice116 is combined with slice134 and slice151.
    state.slice23 = state.slice119 | state.slice116;
    state.slice116 = state.slice119 | state.slice116;
    // A pattern repeats through this stretch: slice117 masks a word, directly or complemented, a
    // partner word is XORed in, and slice122 or its complement gates the result. In lanes where
    // slice122 is 0, the gated term is 0 in both forms.
    state.slice120 = state.slice117 & state.slice120;
    state.slice120 = state.slice121 ^ state.slice120;
    state.slice120 = state.slice122 & ~state.slice120;
    state.slice123 = state.slice117 & ~state.slice123;
    state.slice123 = state.slice124 ^ state.slice123;
    state.slice124 = state.slice117 & ~state.slice118;
    state.slice124 = state.slice118 ^ state.slice124;
    state.slice124 = state.slice119 & state.slice124;
    state.slice125 = state.slice117 & ~state.slice125;
    state.slice125 = state.slice126 ^ state.slice125;
    state.slice125 = state.slice122 & ~state.slice125;
    state.slice127 = state.slice127 & ~state.slice117;
    state.slice126 = state.slice117 & ~state.slice119;
    state.slice121 = state.slice117 & state.slice118;
    state.slice87 = state.slice117 & ~state.slice128;
    state.slice87 = state.slice129 ^ state.slice87;
    // slice22 is overwritten here for the first time in the call, so every earlier reader saw its
    // incoming value.
    state.slice22 = state.slice117 & state.slice130;
    state.slice22 = state.slice131 ^ state.slice22;
    state.slice22 = state.slice122 & ~state.slice22;
    state.slice132 = state.slice117 & ~state.slice132;
    state.slice132 = state.slice133 ^ state.slice132;
    state.slice132 = state.slice122 & ~state.slice132;
    state.slice132 = state.slice123 ^ state.slice132;
    state.slice123 = state.slice117 & state.slice118;
    state.slice123 = state.slice118 ^ state.slice123;
    // slice118 XOR (slice117 AND slice118) equals slice118 AND NOT slice117, and the mask then
    // removes slice119. Only a lane with slice118 = 1, slice117 = 0, slice119 = 0 gives 1.
    state.slice123 = state.slice123 & ~state.slice119;
    state.slice133 = state.slice134 | state.slice117;
    state.slice133 = state.slice129 ^ state.slice133;
    state.slice22 = state.slice133 ^ state.slice22;
    state.slice133 = state.slice117 & state.slice129;
    state.slice133 = state.slice136 ^ state.slice133;
    state.slice133 = state.slice122 & state.slice133;
    state.slice133 = state.slice135 ^ state.slice133;
    // slice16 masks the complement here, so where slice16 is 0 the term vanishes and slice139
    // receives plain slice132. slice16 plays the same role for slice141, slice143 and slice146.
    state.slice133 = state.slice16 & ~state.slice133;
    state.slice133 = state.slice132 ^ state.slice133;
    state.slice139 = state.slice133 ^ state.slice139;
    state.slice140 = state.slice117 & ~state.slice140;
    state.slice140 = state.slice134 ^ state.slice140;
    state.slice140 = state.slice122 & state.slice140;
    state.slice140 = state.slice87 ^ state.slice140;
    state.slice138 = state.slice117 & ~state.slice138;
    state.slice138 = state.slice136 ^ state.slice138;
    state.slice120 = state.slice138 ^ state.slice120;
    state.slice130 = state.slice117 & state.slice130;
    state.slice130 = state.slice137 ^ state.slice130;
    state.slice130 = state.slice16 & ~state.slice130;
    state.slice130 = state.slice120 ^ state.slice130;
    state.slice141 = state.slice130 ^ state.slice141;
    // The new slice141 is combined with slice86 and slice89 from the third group and gated by
    // slice114 from the fourth. The results go into slice142, slice67 and slice51.
    state.slice130 = state.slice141 | state.slice86;
    state.slice120 = state.slice141 & ~state.slice89;
    state.slice137 = state.slice141 ^ state.slice86;
    state.slice138 = state.slice137 & ~state.slice89;
    // (slice137 AND NOT slice89) XOR slice141 is a per-lane choice. Where slice89 is 0 it gives
    // slice141 XOR slice86 XOR slice141 = slice86; where slice89 is 1 it gives slice141.
    state.slice138 = state.slice141 ^ state.slice138;
    state.slice138 = state.slice114 & ~state.slice138;
    state.slice136 = state.slice137 & ~state.slice89;
    state.slice136 = state.slice130 ^ state.slice136;
    state.slice136 = state.slice114 & ~state.slice136;
    state.slice130 = state.slice137 & ~state.slice89;
    state.slice130 = state.slice86 ^ state.slice130;
    state.slice44 = state.slice130 ^ state.slice44;
    state.slice120 = state.slice137 ^ state.slice120;
    state.slice120 = state.slice114 & state.slice120;
    state.slice130 = state.slice89 | state.slice137;
    state.slice130 = state.slice141 ^ state.slice130;
    state.slice136 = state.slice130 ^ state.slice136;
    state.slice130 = state.slice89 | state.slice137;
    // This leaves slice89 AND NOT slice137. slice114 then splits it: the lanes where slice114 is 1
    // go to slice137, and the rest stay in slice130.
    state.slice130 = state.slice137 ^ state.slice130;
    state.slice137 = state.slice130 & state.slice114;
    state.slice130 = state.slice130 & ~state.slice114;
    state.slice87 = state.slice86 & ~state.slice141;
    state.slice134 = state.slice89 | state.slice87;
    state.slice133 = state.slice114 & ~state.slice87;
    state.slice137 = state.slice87 ^ state.slice137;
    // slice35 ORs over several terms in this stretch, forcing them to 1 in its lanes before
    // slice58 decides where they go.
    state.slice137 = state.slice35 | state.slice137;
    state.slice132 = state.slice87 & ~state.slice89;
    state.slice135 = state.slice89 | state.slice141;
    state.slice131 = state.slice86 & state.slice141;
    state.slice135 = state.slice131 ^ state.slice135;
    state.slice120 = state.slice135 ^ state.slice120;
    state.slice137 = state.slice120 ^ state.slice137;
    state.slice120 = state.slice141 & ~state.slice86;
    state.slice135 = state.slice120 & ~state.slice89;
    state.slice135 = state.slice87 ^ state.slice135;
    state.slice133 = state.slice135 ^ state.slice133;
    state.slice133 = state.slice35 | state.slice133;
    state.slice133 = state.slice136 ^ state.slice133;
    // slice58 divides slice133. Where slice58 is 1, slice136 takes NOT slice133 and slice133
    // becomes 0; where slice58 is 0, slice136 is 0 and slice133 keeps its value.
    state.slice136 = state.slice58 & ~state.slice133;
    state.slice133 = state.slice133 & ~state.slice58;
    state.slice135 = state.slice114 & ~state.slice120;
    state.slice135 = state.slice132 ^ state.slice135;
    state.slice135 = state.slice135 & ~state.slice35;
    state.slice134 = state.slice120 ^ state.slice134;
    state.slice138 = state.slice134 ^ state.slice138;
    state.slice135 = state.slice138 ^ state.slice135;
    // Where slice58 is 1, the slice142 term is NOT slice137 and slice135 becomes slice137 XOR
    // slice135. Where slice58 is 0, the term is slice137 XOR slice135 and slice135 becomes
    // slice137, before slice122 is XORed in.
    state.slice138 = state.slice58 | state.slice135;
    state.slice138 = state.slice137 ^ state.slice138;
    state.slice142 = state.slice138 ^ state.slice142;
    state.slice135 = state.slice135 & state.slice58;
    state.slice135 = state.slice137 ^ state.slice135;
    state.slice135 = state.slice135 ^ state.slice122;
    state.slice130 = state.slice120 ^ state.slice130;
    state.slice130 = state.slice35 | state.slice130;
    state.slice130 = state.slice44 ^ state.slice130;
    state.slice133 = state.slice130 ^ state.slice133;
    // slice67 and slice51 were read with their incoming values in the earlier groups; these two
    // XORs are their only updates in the call.
    state.slice67 = state.slice133 ^ state.slice67;
    state.slice136 = state.slice130 ^ state.slice136;
    state.slice51 = state.slice136 ^ state.slice51;
    state.slice129 = state.slice117 & ~state.slice129;
    // slice174 is read here with its incoming value; it is overwritten a few steps later, after
    // slice143 is formed.
    state.slice129 = state.slice174 ^ state.slice129;
    state.slice125 = state.slice129 ^ state.slice125;
    state.slice125 = state.slice16 & ~state.slice125;
    state.slice125 = state.slice140 ^ state.slice125;
    state.slice143 = state.slice125 ^ state.slice143;
    state.slice125 = state.slice143 | state.slice31;
    state.slice140 = state.slice143 & ~state.slice89;
    state.slice129 = state.slice143 & ~state.slice89;
    state.slice174 = state.slice129 & state.slice55;
    state.slice129 = state.slice129 & state.slice55;
    state.slice136 = state.slice55 | state.slice143;
    state.slice136 = state.slice136 & ~state.slice35;
    state.slice130 = state.slice89 | state.slice143;
    // slice130 is slice89 OR slice143, and slice55 is split on it: slice133 gets the lanes where
    // slice130 is 0, and the new slice130 keeps the lanes where it is 1.
    state.slice133 = state.slice55 & ~state.slice130;
    state.slice130 = state.slice55 & state.slice130;
    state.slice128 = state.slice117 & state.slice128;
    state.slice128 = state.slice144 ^ state.slice128;
    state.slice128 = state.slice122 & ~state.slice128;
    state.slice128 = state.slice127 ^ state.slice128;
    state.slice128 = state.slice16 & ~state.slice128;
    state.slice128 = state.slice22 ^ state.slice128;
    // slice146 changes only here. The steps that follow pair it with slice83 and slice112, use
    // slice21 and slice38 as masks and slice57 as a gate, and fold the results into slice82,
    // slice47, slice147 and slice98.
    state.slice146 = state.slice128 ^ state.slice146;
    state.slice128 = state.slice146 & ~state.slice83;
    state.slice128 = state.slice128 & ~state.slice20;
    state.slice22 = state.slice146 | state.slice112;
    state.slice127 = state.slice83 | state.slice22;
    // (slice83 OR slice22) XOR slice22 equals slice83 AND NOT slice22, and slice21 then masks it.
    // Only a lane with slice21 = 1, slice83 = 1, slice22 = 0 gives 1.
    state.slice127 = state.slice22 ^ state.slice127;
    state.slice127 = state.slice21 & state.slice127;
    state.slice144 = state.slice22 & ~state.slice83;
    state.slice144 = state.slice146 ^ state.slice144;
    // slice21 splits slice144: slice44 gets the lanes where slice21 is 1, and slice144 keeps the
    // lanes where it is 0.
    state.slice44 = state.slice21 & state.slice144;
    state.slice144 = state.slice144 & ~state.slice21;
    state.slice120 = state.slice22 & ~state.slice83;
    state.slice137 = state.slice22 & ~state.slice83;
    state.slice138 = state.slice22 & ~state.slice112;
    state.slice134 = state.slice83 | state.slice138;
    state.slice134 = state.slice146 ^ state.slice134;
    state.slice138 = state.slice83 | state.slice138;
    state.slice138 = state.slice138 | state.slice21;
    state.slice132 = state.slice146 & ~state.slice112;
    state.slice87 = state.slice132 & ~state.slice83;
    state.slice87 = state.slice112 ^ state.slice87;
    state.slice132 = state.slice132 & ~state.slice83;
    state.slice131 = state.slice146 & ~state.slice83;
    // slice115 is slice146 XOR slice112; several of the terms below start from it before slice57
    // gates them.
    state.slice115 = state.slice146 ^ state.slice112;
    state.slice93 = state.slice115 & ~state.slice83;
    state.slice74 = state.slice21 | state.slice93;
    state.slice74 = state.slice134 ^ state.slice74;
    state.slice93 = state.slice93 & ~state.slice21;
    state.slice93 = state.slice87 ^ state.slice93;
    state.slice137 = state.slice115 ^ state.slice137;
    state.slice137 = state.slice137 & ~state.slice21;
    state.slice137 = state.slice134 ^ state.slice137;
    state.slice137 = state.slice137 | state.slice38;
    state.slice144 = state.slice115 ^ state.slice144;
    state.slice132 = state.slice115 ^ state.slice132;
    state.slice87 = state.slice21 & state.slice132;
    state.slice87 = state.slice38 | state.slice87;
    state.slice87 = state.slice74 ^ state.slice87;
    state.slice132 = state.slice21 & ~state.slice132;
    state.slice132 = state.slice134 ^ state.slice132;
    state.slice137 = state.slice132 ^ state.slice137;
    state.slice132 = state.slice146 & ~state.slice83;
    state.slice132 = state.slice146 ^ state.slice132;
    state.slice134 = state.slice132 & ~state.slice21;
    state.slice127 = state.slice132 ^ state.slice127;
    state.slice74 = state.slice83 | state.slice146;
    state.slice74 = state.slice22 ^ state.slice74;
    state.slice74 = state.slice74 | state.slice21;
    state.slice74 = state.slice83 ^ state.slice74;
    state.slice74 = state.slice38 | state.slice74;
    state.slice74 = state.slice144 ^ state.slice74;
    state.slice144 = state.slice146 & state.slice112;
    // slice144 is slice146 AND slice112, so masking slice112 by its complement leaves slice112 AND
    // NOT slice146.
    state.slice22 = state.slice112 & ~state.slice144;
    state.slice22 = state.slice83 | state.slice22;
    state.slice91 = state.slice144 ^ state.slice83;
    state.slice44 = state.slice91 ^ state.slice44;
    state.slice44 = state.slice44 & ~state.slice38;
    state.slice134 = state.slice144 ^ state.slice134;
    state.slice134 = state.slice134 & ~state.slice38;
    state.slice144 = state.slice112 & ~state.slice146;
    state.slice113 = state.slice144 & ~state.slice21;
    state.slice113 = state.slice132 ^ state.slice113;
    state.slice113 = state.slice113 & ~state.slice38;
    state.slice113 = state.slice127 ^ state.slice113;
    // slice57 gates the complement here, so where slice57 is 0 nothing of this branch reaches
    // slice47. The same gate appears, direct or complemented, on the slice82, slice147 and slice98
    // terms.
    state.slice113 = state.slice57 & ~state.slice113;
    state.slice127 = state.slice144 & ~state.slice83;
    state.slice138 = state.slice127 ^ state.slice138;
    state.slice138 = state.slice57 & state.slice138;
    state.slice138 = state.slice137 ^ state.slice138;
    // slice82 was read with its incoming value by the third group; this XOR is its only update.
    state.slice82 = state.slice138 ^ state.slice82;
    state.slice22 = state.slice144 ^ state.slice22;
    state.slice22 = state.slice21 & ~state.slice22;
    state.slice22 = state.slice115 ^ state.slice22;
    state.slice44 = state.slice22 ^ state.slice44;
    state.slice113 = state.slice44 ^ state.slice113;
    // slice47 was read with its incoming value by the second and third groups. This is its only
    // write, and the next steps already see the new value.
    state.slice47 = state.slice113 ^ state.slice47;
    state.slice113 = state.slice47 & state.slice51;
    state.slice44 = state.slice47 & ~state.slice51;
    state.slice22 = state.slice47 & ~state.slice51;
    // (slice47 AND NOT slice51) XOR slice51 equals slice47 OR slice51: a lane with slice51 = 1
    // gives 1, and one with slice51 = 0 gives slice47.
    state.slice22 = state.slice51 ^ state.slice22;
    state.slice120 = state.slice144 ^ state.slice120;
    state.slice120 = state.slice120 & ~state.slice21;
    state.slice120 = state.slice91 ^ state.slice120;
    state.slice134 = state.slice120 ^ state.slice134;
    state.slice134 = state.slice57 & ~state.slice134;
    state.slice134 = state.slice74 ^ state.slice134;
    // slice147 changes only here; the last group reads it against the final slice117.
    state.slice147 = state.slice134 ^ state.slice147;
    state.slice144 = state.slice144 ^ state.slice83;
    state.slice144 = state.slice21 & ~state.slice144;
    state.slice144 = state.slice83 ^ state.slice144;
    state.slice144 = state.slice144 | state.slice38;
    state.slice144 = state.slice93 ^ state.slice144;
    state.slice144 = state.slice57 & state.slice144;
    state.slice144 = state.slice87 ^ state.slice144;
    // slice98 changes only here, after the fourth group has finished reading it as slice96's
    // partner.
    state.slice98 = state.slice144 ^ state.slice98;
    // Last group. It overwrites slice24 here and slice2 a few steps later, each for the first
    // time, after all earlier readers have used their incoming values.
    state.slice24 = state.slice145 & ~state.slice24;
    state.slice24 = state.slice148 ^ state.slice24;
    state.slice24 = state.slice2 & ~state.slice24;
    state.slice24 = state.slice149 ^ state.slice24;
    // slice150 is written only by this XOR. It now leads, combined with slice117, slice118 and
    // slice119 and gated by slice151 and slice122.
    state.slice150 = state.slice24 ^ state.slice150;
    state.slice121 = state.slice150 ^ state.slice121;
    state.slice121 = state.slice121 | state.slice119;
    state.slice24 = state.slice117 & state.slice150;
    state.slice149 = state.slice118 & state.slice150;
    // slice149 is slice118 AND slice150, so this leaves slice150 AND NOT slice118: slice150 = 1,
    // slice118 = 1 gives 0, and slice150 = 1, slice118 = 0 gives 1.
    state.slice2 = state.slice150 & ~state.slice149;
    state.slice148 = state.slice117 & ~state.slice2;
    // (slice117 AND NOT slice2) XOR slice2 equals slice117 OR slice2, and slice119 is ORed in
    // next.
    state.slice148 = state.slice2 ^ state.slice148;
    state.slice148 = state.slice148 | state.slice119;
    state.slice2 = state.slice117 & ~state.slice149;
    // The same identity gives slice149 OR slice117, which the next step keeps only where slice119
    // is 0.
    state.slice2 = state.slice149 ^ state.slice2;
    state.slice2 = state.slice2 & ~state.slice119;
    state.slice145 = state.slice119 & ~state.slice149;
    state.slice144 = state.slice117 & ~state.slice149;
    state.slice87 = state.slice119 & state.slice149;
    state.slice93 = state.slice117 & ~state.slice149;
    state.slice134 = state.slice117 & state.slice149;
    state.slice134 = state.slice150 ^ state.slice134;
    state.slice116 = state.slice134 ^ state.slice116;
    // slice151 gates this term directly, and the slice145, slice23, slice121 and slice87 terms
    // through its complement. In lanes where slice151 is 0, each of those terms is 0.
    state.slice116 = state.slice151 & state.slice116;
    state.slice2 = state.slice134 ^ state.slice2;
    state.slice74 = state.slice150 & ~state.slice118;
    state.slice120 = state.slice117 & state.slice74;
    state.slice120 = state.slice74 ^ state.slice120;
    state.slice145 = state.slice120 ^ state.slice145;
    state.slice145 = state.slice151 & ~state.slice145;
    state.slice120 = state.slice120 & ~state.slice119;
    state.slice91 = state.slice117 & state.slice74;
    state.slice91 = state.slice118 ^ state.slice91;
    state.slice23 = state.slice91 ^ state.slice23;
    state.slice23 = state.slice151 & ~state.slice23;
    state.slice23 = state.slice120 ^ state.slice23;
    state.slice23 = state.slice122 & ~state.slice23;
    state.slice24 = state.slice74 ^ state.slice24;
    state.slice121 = state.slice24 ^ state.slice121;
    state.slice121 = state.slice151 & ~state.slice121;
    state.slice24 = state.slice117 & state.slice74;
    state.slice24 = state.slice149 ^ state.slice24;
    state.slice87 = state.slice24 ^ state.slice87;
    state.slice87 = state.slice151 & ~state.slice87;
    state.slice87 = state.slice2 ^ state.slice87;
    state.slice2 = state.slice119 & ~state.slice24;
    state.slice2 = state.slice134 ^ state.slice2;
    state.slice121 = state.slice2 ^ state.slice121;
    state.slice121 = state.slice122 & state.slice121;
    state.slice2 = state.slice150 & ~state.slice119;
    state.slice134 = state.slice118 ^ state.slice150;
    state.slice149 = state.slice117 & ~state.slice134;
    state.slice120 = state.slice134 ^ state.slice117;
    state.slice148 = state.slice120 ^ state.slice148;
    state.slice120 = state.slice117 & ~state.slice134;
    state.slice120 = state.slice74 ^ state.slice120;
    state.slice120 = state.slice120 ^ state.slice119;
    state.slice144 = state.slice134 ^ state.slice144;
    state.slice123 = state.slice144 ^ state.slice123;
    state.slice116 = state.slice123 ^ state.slice116;
    state.slice116 = state.slice122 & ~state.slice116;
    state.slice123 = state.slice119 & ~state.slice150;
    state.slice123 = state.slice24 ^ state.slice123;
    state.slice123 = state.slice151 & state.slice123;
    state.slice24 = state.slice150 | state.slice118;
    state.slice93 = state.slice24 ^ state.slice93;
    state.slice2 = state.slice93 ^ state.slice2;
    state.slice123 = state.slice2 ^ state.slice123;
    state.slice121 = state.slice123 ^ state.slice121;
    // slice28 was read earlier by the second group as a mask; this XOR is its only update, and the
    // rest of the group pairs the new value with slice30, slice39 and slice83.
    state.slice28 = state.slice121 ^ state.slice28;
    state.slice121 = state.slice28 & ~state.slice30;
    // (slice28 AND NOT slice30) XOR slice28 equals slice28 AND slice30, and slice42 is ORed over
    // it.
    state.slice121 = state.slice28 ^ state.slice121;
    state.slice121 = state.slice42 | state.slice121;
    state.slice123 = state.slice28 ^ state.slice83;
    state.slice2 = state.slice146 & state.slice123;
    state.slice2 = state.slice83 ^ state.slice2;
    state.slice93 = state.slice123 ^ state.slice146;
    state.slice144 = state.slice20 | state.slice123;
    state.slice134 = state.slice146 & state.slice123;
    state.slice74 = state.slice146 & state.slice28;
    state.slice91 = state.slice83 | state.slice28;
    state.slice91 = state.slice146 & ~state.slice91;
    state.slice91 = state.slice91 & ~state.slice20;
    state.slice115 = state.slice28 & state.slice83;
    state.slice138 = state.slice146 & state.slice115;
    // (slice146 AND slice115) XOR slice115 equals slice115 AND NOT slice146, with slice115 =
    // slice28 AND slice83.
    state.slice138 = state.slice115 ^ state.slice138;
    state.slice144 = state.slice138 ^ state.slice144;
    // slice106 gates this term through its complement, and slice25 then forces every lane where it
    // is set to 1.
    state.slice144 = state.slice106 & ~state.slice144;
    state.slice144 = state.slice25 | state.slice144;
    state.slice138 = state.slice138 & ~state.slice20;
    state.slice137 = state.slice20 | state.slice115;
    state.slice137 = state.slice93 ^ state.slice137;
    state.slice115 = state.slice115 & ~state.slice20;
    state.slice115 = state.slice2 ^ state.slice115;
    state.slice115 = state.slice106 & ~state.slice115;
    state.slice93 = state.slice28 & ~state.slice39;
    state.slice127 = state.slice93 ^ state.slice30;
    state.slice127 = state.slice127 & ~state.slice42;
    state.slice132 = state.slice30 | state.slice93;
    // (slice30 OR slice93) XOR slice93 equals slice30 AND NOT slice93, with slice93 = slice28 AND
    // NOT slice39.
    state.slice132 = state.slice93 ^ state.slice132;
    state.slice127 = state.slice132 ^ state.slice127;
    state.slice132 = state.slice93 & ~state.slice30;
    // slice93 is slice28 AND NOT slice39, so ORing slice39 gives slice39 OR slice28.
    state.slice102 = state.slice39 | state.slice93;
    state.slice65 = state.slice102 & ~state.slice30;
    // slice152 keeps (slice39 OR slice28) XOR slice30 until the very last step reads it.
    state.slice152 = state.slice102 ^ state.slice30;
    state.slice153 = state.slice42 | state.slice152;
    state.slice153 = state.slice65 ^ state.slice153;
    state.slice153 = state.slice153 & ~state.slice25;
    state.slice102 = state.slice102 & ~state.slice30;
    state.slice154 = state.slice28 & ~state.slice30;
    state.slice155 = state.slice30 | state.slice28;
    state.slice156 = state.slice28 & ~state.slice30;
    state.slice157 = state.slice83 & ~state.slice28;
    state.slice91 = state.slice157 ^ state.slice91;
    state.slice115 = state.slice91 ^ state.slice115;
    state.slice115 = state.slice115 & ~state.slice25;
    state.slice91 = state.slice146 & state.slice157;
    state.slice91 = state.slice91 & ~state.slice20;
    state.slice158 = state.slice20 & state.slice157;
    state.slice157 = state.slice83 & ~state.slice157;
    state.slice134 = state.slice157 ^ state.slice134;
    state.slice159 = state.slice146 & ~state.slice157;
    state.slice159 = state.slice123 ^ state.slice159;
    state.slice159 = state.slice20 | state.slice159;
    state.slice74 = state.slice157 ^ state.slice74;
    state.slice157 = state.slice146 & ~state.slice28;
    state.slice138 = state.slice157 ^ state.slice138;
    state.slice138 = state.slice106 & ~state.slice138;
    state.slice138 = state.slice137 ^ state.slice138;
    state.slice115 = state.slice138 ^ state.slice115;
    // slice115 takes slice119 here, and the next steps split it against slice135 into AND, AND-NOT
    // and OR forms.
    state.slice115 = state.slice115 ^ state.slice119;
    state.slice138 = state.slice115 & ~state.slice135;
    state.slice137 = state.slice115 & state.slice135;
    // slice135 XOR (slice115 AND slice135) equals slice135 AND NOT slice115, and a few steps on
    // slice160 is slice115 OR slice135 by the same identity.
    state.slice137 = state.slice135 ^ state.slice137;
    state.slice157 = state.slice115 & state.slice135;
    state.slice160 = state.slice115 & ~state.slice135;
    state.slice160 = state.slice135 ^ state.slice160;
    state.slice161 = state.slice115 & state.slice135;
    state.slice162 = state.slice28 ^ state.slice39;
    state.slice156 = state.slice162 ^ state.slice156;
    state.slice163 = state.slice156 & ~state.slice42;
    state.slice163 = state.slice25 | state.slice163;
    state.slice162 = state.slice162 ^ state.slice30;
    state.slice33 = state.slice162 ^ state.slice33;
    state.slice162 = state.slice39 & ~state.slice28;
    state.slice164 = state.slice30 | state.slice162;
    state.slice84 = state.slice164 ^ state.slice84;
    state.slice164 = state.slice84 & ~state.slice25;
    state.slice164 = state.slice84 ^ state.slice164;
    state.slice164 = state.slice5 & ~state.slice164;
    state.slice154 = state.slice162 ^ state.slice154;
    state.slice121 = state.slice154 ^ state.slice121;
    state.slice121 = state.slice25 | state.slice121;
    state.slice121 = state.slice33 ^ state.slice121;
    state.slice164 = state.slice121 ^ state.slice164;
    // slice32 already took one XOR in the second group, where it served as a selector; this second
    // XOR sets its final value for the call.
    state.slice32 = state.slice164 ^ state.slice32;
    state.slice154 = state.slice42 & ~state.slice154;
    state.slice154 = state.slice25 | state.slice154;
    state.slice102 = state.slice162 ^ state.slice102;
    state.slice164 = state.slice162 ^ state.slice30;
    state.slice164 = state.slice42 & ~state.slice164;
    state.slice164 = state.slice156 ^ state.slice164;
    state.slice154 = state.slice164 ^ state.slice154;
    state.slice132 = state.slice162 ^ state.slice132;
    state.slice4 = state.slice132 ^ state.slice4;
    state.slice163 = state.slice4 ^ state.slice163;
    state.slice162 = state.slice39 & ~state.slice162;
    state.slice90 = state.slice162 ^ state.slice90;
    state.slice90 = state.slice42 & state.slice90;
    state.slice90 = state.slice65 ^ state.slice90;
    state.slice153 = state.slice90 ^ state.slice153;
    state.slice153 = state.slice153 & ~state.slice5;
    state.slice153 = state.slice154 ^ state.slice153;
    // slice117 gets its second XOR here; every read from the next step on sees the combined value,
    // unlike the reads in the fifth group.
    state.slice117 = state.slice153 ^ state.slice117;
    state.slice153 = state.slice135 & ~state.slice117;
    state.slice157 = state.slice153 ^ state.slice157;
    // slice153 is the new slice117 XOR slice135; its AND with slice115 seeds slice90, slice65 and
    // slice4, each of which is then XORed with a different word.
    state.slice153 = state.slice117 ^ state.slice135;
    state.slice90 = state.slice115 & state.slice153;
    state.slice90 = state.slice117 ^ state.slice90;
    state.slice65 = state.slice115 & state.slice153;
    state.slice65 = state.slice135 ^ state.slice65;
    state.slice4 = state.slice115 & state.slice153;
    state.slice132 = state.slice147 & ~state.slice117;
    state.slice164 = state.slice117 & state.slice135;
    state.slice156 = state.slice115 & ~state.slice164;
    state.slice121 = state.slice135 & ~state.slice164;
    state.slice121 = state.slice115 & ~state.slice121;
    state.slice33 = state.slice147 & state.slice117;
    state.slice84 = state.slice117 | state.slice135;
    state.slice165 = state.slice115 & state.slice84;
    state.slice165 = state.slice153 ^ state.slice165;
    state.slice161 = state.slice84 ^ state.slice161;
    state.slice166 = state.slice115 & ~state.slice84;
    state.slice167 = state.slice115 & state.slice84;
    state.slice167 = state.slice135 ^ state.slice167;
    state.slice168 = state.slice84 ^ state.slice115;
    state.slice156 = state.slice84 ^ state.slice156;
    state.slice169 = state.slice84 & ~state.slice135;
    // slice84 AND NOT slice135 is slice117 AND NOT slice135, so slice169 keeps slice115 only where
    // slice117 is 0 or slice135 is 1.
    state.slice169 = state.slice115 & ~state.slice169;
    state.slice170 = state.slice115 & ~state.slice84;
    state.slice170 = state.slice117 ^ state.slice170;
    state.slice171 = state.slice117 & ~state.slice135;
    state.slice4 = state.slice171 ^ state.slice4;
    state.slice172 = state.slice115 & state.slice171;
    state.slice121 = state.slice171 ^ state.slice121;
    state.slice171 = state.slice115 & state.slice171;
    state.slice171 = state.slice84 ^ state.slice171;
    state.slice155 = state.slice162 ^ state.slice155;
    state.slice162 = state.slice155 & ~state.slice42;
    state.slice162 = state.slice102 ^ state.slice162;
    state.slice162 = state.slice25 | state.slice162;
    state.slice155 = state.slice155 & ~state.slice42;
    state.slice155 = state.slice30 ^ state.slice155;
    state.slice155 = state.slice25 | state.slice155;
    state.slice155 = state.slice127 ^ state.slice155;
    state.slice155 = state.slice5 & state.slice155;
    state.slice155 = state.slice163 ^ state.slice155;
    // slice7 already changed in the first group's XOR chain; this second XOR is its last update.
    state.slice7 = state.slice155 ^ state.slice7;
    state.slice155 = state.slice28 & ~state.slice83;
    state.slice163 = state.slice146 & state.slice155;
    state.slice163 = state.slice155 ^ state.slice163;
    // slice163 is slice155 AND NOT slice146, with slice155 = slice28 AND NOT slice83; slice127
    // equals slice106 in lanes where that term is 0 and is 0 elsewhere.
    state.slice127 = state.slice106 & ~state.slice163;
    state.slice102 = state.slice20 | state.slice155;
    state.slice102 = state.slice74 ^ state.slice102;
    state.slice102 = state.slice106 & state.slice102;
    state.slice102 = state.slice163 ^ state.slice102;
    state.slice102 = state.slice25 | state.slice102;
    state.slice163 = state.slice146 & ~state.slice155;
    state.slice74 = state.slice83 | state.slice155;
    // slice155 lies inside slice28 AND NOT slice83, so slice83 OR slice155 equals slice83 OR
    // slice28, and slice173 is that OR XOR slice146.
    state.slice173 = state.slice74 ^ state.slice146;
    state.slice91 = state.slice173 ^ state.slice91;
    state.slice91 = state.slice106 & state.slice91;
    state.slice163 = state.slice74 ^ state.slice163;
    state.slice163 = state.slice163 & ~state.slice20;
    state.slice163 = state.slice134 ^ state.slice163;
    state.slice128 = state.slice74 ^ state.slice128;
    state.slice74 = state.slice146 & ~state.slice155;
    state.slice74 = state.slice155 ^ state.slice74;
    state.slice74 = state.slice74 & state.slice20;
    state.slice74 = state.slice123 ^ state.slice74;
    state.slice127 = state.slice74 ^ state.slice127;
    state.slice102 = state.slice127 ^ state.slice102;
    // slice64 was read with its incoming value as a mask in the third group; this XOR is its only
    // update.
    state.slice64 = state.slice102 ^ state.slice64;
    // The call ends by setting slice102 to slice152 XOR (slice42 OR (slice93 XOR (slice28 AND NOT
    // slice30))). A lane with slice28 = 1, slice39 = 0, slice30 = 0, slice42 = 0 has slice93 = 1,
    // inner XOR 0 and slice152 = 1, so slice102 becomes 1.
    state.slice102 = state.slice28 & ~state.slice30;
    state.slice102 = state.slice93 ^ state.slice102;
    state.slice102 = state.slice42 | state.slice102;
    state.slice102 = state.slice152 ^ state.slice102;
  }
}
