package com.selmetec.app.data

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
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
        // A plain Gson reads the object: ctx would hand Meta back to this deserializer forever.
        return if (json.isJsonObject) plain.fromJson(json, Meta::class.java) else null
    }

    private val plain = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
}
