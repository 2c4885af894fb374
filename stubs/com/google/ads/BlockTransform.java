// Stand-in for the old ad SDK's internal mixer interface that BitsliceMixer and StateMixer implement
// (one under each method name; never called).
package com.google.ads;

interface BlockTransform {
    default void transformBlock(byte[] in, byte[] out) {
    }

    default void transform(byte[] in, byte[] out) {
    }
}
