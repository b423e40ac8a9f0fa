/*
 * Lambda that builds a new Logger tagged "JsonConfig" on every invocation.
 */
package app.config.model

import logging2.Logger

val JsonLoggerProvider =
    { Logger("JsonConfig") }
