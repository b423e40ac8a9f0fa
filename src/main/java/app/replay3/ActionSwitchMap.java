/*
 * Fills a switch table indexed by ElementType ordinal: ordinal 36 maps to 1, 31 maps to 2, and
 * every other ordinal stays 0.
 */
package app.replay3;

import app.model.ElementType;

// ElementType 순서값 기반 switch 매핑
public abstract class ActionSwitchMap {
    public static final int[] $SwitchMap$app$model$ElementType;

    static {
        int[] map = new int[ElementType.values().length];
        try {
            map[36] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[31] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$model$ElementType = map;
    }
}
