/*
 * Supplies Retrofit converters: for each request or response type it reads a ConverterContext from
 * settings, passes its module and the type to BufferedOutputHelper.resolve, and wraps the result
 * with the media type and settings.
 */
package net.synovel

import app.core2.DialogAction
import app.bridge.VariantHolder
import config.ConverterContext
import handlers.ErrorHandlerHolder
import helpers.BufferedOutputHelper
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class SerialConverterFactory(
    @JvmField val mediaType: MediaType,
    @JvmField val settings: VariantHolder
) : Converter.Factory() {

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        // settings.value is read on each call, so a changed value applies only to converters
        // created later; a value that is not a ConverterContext throws ClassCastException.
        val cfg = settings.value as ConverterContext
        val serializer = BufferedOutputHelper.resolve(cfg.module, type)

        return ErrorHandlerHolder(mediaType, serializer, settings)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        val cfg = settings.value as ConverterContext
        val deserializer = BufferedOutputHelper.resolve(cfg.module, type)

        return DialogAction(deserializer, settings)
    }
}
