// Stand-in for j, the obfuscated Gson class (com.google.gson.Gson) bundled in the app. Hands on
// to real Gson from Maven Central.
package com.a.a;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class j {
	private final Gson gson = new Gson();

	// fromJson(String, Class)
	public <T> T a(String json, Class<T> classOfT) {
		return gson.fromJson(json, classOfT);
	}

	// toJson(Object, Type, Appendable)
	public void a(Object src, Type typeOfSrc, Appendable writer) {
		gson.toJson(src, typeOfSrc, writer);
	}

	// toJson(JsonElement, Appendable)
	public void a(v jsonElement, Appendable writer) {
		gson.toJson(jsonElement.element, writer);
	}
}
