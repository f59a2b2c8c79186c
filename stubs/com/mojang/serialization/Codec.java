// Stand-in for Mojang DataFixerUpper Codec: names how a value is encoded; the mod only passes codecs around.
package com.mojang.serialization;

public interface Codec<A> {
}
