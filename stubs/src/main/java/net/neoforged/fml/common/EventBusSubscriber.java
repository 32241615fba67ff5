// Stand-in for FML's net.neoforged.fml.common.EventBusSubscriber: classes whose static @SubscribeEvent methods the loader registers.
package net.neoforged.fml.common;

import java.lang.annotation.*;
import net.neoforged.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
    Dist[] value() default {Dist.CLIENT, Dist.DEDICATED_SERVER};

    String modid() default "";

    /** Kept for completeness; the stand-in loader routes by event type (IModBusEvent) instead. */
    Bus bus() default Bus.GAME;

    enum Bus { GAME, MOD }
}
