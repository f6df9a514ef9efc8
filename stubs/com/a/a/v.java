// Stand-in for v, the obfuscated JsonNull of the Gson bundled in the app; a holds the JSON null
// (com.google.gson.JsonNull of real Gson) that j writes.
package com.a.a;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

public final class v {
	public static final v a = new v(JsonNull.INSTANCE);

	final JsonElement element;

	private v(JsonElement element) {
		this.element = element;
	}
}
