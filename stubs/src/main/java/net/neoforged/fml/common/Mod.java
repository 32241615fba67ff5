// Stand-in for FML's net.neoforged.fml.common.Mod: marks the mod's entry class (read by the stand-in loader).
package net.neoforged.fml.common;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    String value();
}
