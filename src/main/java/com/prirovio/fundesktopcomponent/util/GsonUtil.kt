/*
 * Builds Gson instances that never hand out a null String: StringNullAdapter reads a JSON null as
 * an empty string and writes a null String as an empty string. Each call to getGson, and each read
 * of the gson property, builds a new instance.
 */
package com.prirovio.fundesktopcomponent.util

import android.annotation.SuppressLint
import androidx.annotation.NonNull
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

/**
 * json解析成实体
 */
object GsonUtil {
  val gson: Gson
    /**
     * JvmName stops this property's getter from clashing with getGson() on the JVM.
     */
    @JvmName("gsonValue") get() = getGson()

  fun getGson(): Gson {
    val gson = GsonBuilder()
    gson.registerTypeAdapter(String::class.java, StringNullAdapter())
    return gson.create()
  }

  class StringNullAdapter : TypeAdapter<String?>() {
    @SuppressLint("KotlinNullnessAnnotation")
    @NonNull
    @Throws(IOException::class)
    override fun read(reader: JsonReader): String {
      if (reader.peek() == JsonToken.NULL) {
        reader.nextNull()
        return ""
      }
      return reader.nextString()
    }

    override fun write(writer: JsonWriter?, value: String?) {
      if (value == null) {
        writer?.value("")
      } else {
        writer?.value(value)
      }
    }
  }
}
