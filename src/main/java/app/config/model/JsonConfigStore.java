/*
 * Holds two shared statics: a value built lazily on first access by JsonLoggerProvider.INSTANCE,
 * and a Json copied from Json.Default with JsonOptions.INSTANCE applied.
 */
package app.config.model;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

public abstract class JsonConfigStore {
  public static final Lazy configLazy = LazyKt.lazy(JsonLoggerProvider.INSTANCE);
  public static final Json configFlow = JsonKt.Json(Json.Default, JsonOptions.INSTANCE);
}
