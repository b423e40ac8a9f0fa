package model;

/**
 * A template field shows only when the field questionId holds value.
 */
public final class Dependency {
    public String questionId;
    public String value;
}
