/*
 * Holds a zero constant; loading the class registers ConstantTable.entries with KeyEventMapper.
 */
package config;

import app.input.KeyEventMapper;

public abstract class AppConstants {
  public static final int defaultValue;

  static {
    defaultValue = 0;
    KeyEventMapper.register(ConstantTable.entries);
  }
}
