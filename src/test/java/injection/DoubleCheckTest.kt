/*
 * Checks that DoubleCheck.provider runs the wrapped Provider once and hands every caller that
 * instance, even when many threads call get together. Wrapping a DoubleCheck returns it unchanged,
 * and a provider that re-enters get must yield the same object, or an IllegalStateException is
 * thrown.
 */
package injection

import inject.Provider
import org.junit.Assert.*
import org.junit.Test
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

class DoubleCheckTest {
    @Test
    fun oneInstanceForEveryCallAndThread() {
        val calls = AtomicInteger()
        val check = DoubleCheck.provider(Provider { calls.incrementAndGet(); Any() })
        val pool = Executors.newFixedThreadPool(8)
        val start = CountDownLatch(1)
        // 64 tasks wait on the latch, so they all call get at about the same moment once it opens.
        val results = (1..64).map { pool.submit<Any> { start.await(); check.get() } }
        start.countDown()
        val first = check.get()
        results.forEach { assertSame(first, it.get()) }
        pool.shutdown()
        assertEquals(1, calls.get())
        assertSame(check, DoubleCheck.provider(check))
        assertSame(first, InstanceFactory(first).get())
    }

    @Test
    fun aRecursiveProviderMayOnlyReturnTheSameObject() {
        val shared = Any()
        assertSame(shared, recursive { shared }.get())
        assertThrows(IllegalStateException::class.java) { recursive { Any() }.get() }
    }

    private fun recursive(answer: () -> Any): DoubleCheck<Any> {
        // The first call re-enters get once, so two results meet; only identical results pass.
        var depth = 0
        lateinit var check: DoubleCheck<Any>
        check = DoubleCheck(Provider { if (depth++ == 0) check.get(); answer() })
        return check
    }
}
