/*
 * Checks that JsonEncoder reads nested values and escapes, and throws JsonException for malformed
 * text and for keys it does not hold.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class JsonEncoderTest {
	@Test
	public void parsesAnObjectWithANestedArrayAndEscapes() throws Exception {
		JsonEncoder object = new JsonEncoder(
				"{ \"name\" : \"a\\\"b\\\\\\/\\u00e9\\n\\t\", \"list\":[1, ,\"x\",[true,null],], \"n\":2.5,\"o\":{}}");
		assertEquals("a\"b\\/\u00e9\n\t", object.get("name"));
		assertEquals("[1,null,\"x\",[true,null]]", object.get("list").toString());
		assertEquals(Double.valueOf(2.5), object.get("n"));
		assertFalse(((JsonEncoder) object.get("o")).keys().hasMoreElements());
	}

	@Test
	public void refusesMalformedTextAndMissingKeys() throws Exception {
		String[] malformed = { "", "[1]", "{\"a\" 1}", "{\"a\":\"open", "{\"a\":[1 2]}", "{\"a\":tru}",
				"{\"a\":\"\\x\"}", "{\"a\":1", "{a:1}", "{\"a\":}" };
		for (String text : malformed) {
			try {
				new JsonEncoder(text);
				fail(text);
			} catch (JsonException expected) {
			}
		}
		try {
			new JsonEncoder("{\"a\":1}").get("b");
			fail();
		} catch (JsonException expected) {
		}
	}
}
