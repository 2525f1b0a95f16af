package com.selmetec.app.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Treat a `meta` value that is not an object as null meta rather than
 * failing deserialisation.
 */
class MetaDeserializer : JsonDeserializer<Meta> {
    override fun deserialize(json: JsonElement, type: Type, ctx: JsonDeserializationContext): Meta? {
        // Any non-object value, such as an array, string, number or JSON null, gives null meta
        // instead of an error.
        return if (json.isJsonObject) ctx.deserialize(json, Meta::class.java) else null
    }
}
