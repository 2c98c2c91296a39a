/*
 * Checks that NoOptions instances equal DEFAULT, with the same hashCode, and differ from a
 * ClientOptions.
 */
package signin

import org.junit.Assert.*
import org.junit.Test

class NoOptionsTest {
    @Test
    fun everyNoOptionsIsEqualAndNothingElseIs() {
        assertEquals(NoOptions.DEFAULT, NoOptions())
        assertEquals(NoOptions.DEFAULT.hashCode(), NoOptions().hashCode())
        assertNotEquals(NoOptions.DEFAULT, ClientOptions())
    }
}
