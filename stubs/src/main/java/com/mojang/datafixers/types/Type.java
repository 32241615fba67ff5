// Stand-in for Mojang DataFixerUpper's com.mojang.datafixers.types.Type: only ever passed as null (BlockEntityType.Builder.build).
package com.mojang.datafixers.types;

public abstract class Type<A> {
    protected Type() {}
}
