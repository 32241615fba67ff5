/*
 * Lets a block report which MonolithTier it belongs to.
 */
package net.talrizo.hexforged_artifices.util;

public interface IMonolithBlock {

    MonolithTier getMonolithTier();

}
