/*
 * Robolectric runner that starts BusinessServer as soon as a test class gets its runner, before
 * any sandbox loads app code. It keeps the standin package out of sandbox instrumentation, so all
 * sandboxes talk to the same server.
 */
package sjz.cn.bill.dman.start;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import standin.BusinessServer;

/**
 * Robolectric with the business-server stand-in running. The stand-in starts before any sandbox
 * reads LocalConfig, so dman.server and dman.websocket point the app at it, and it stays outside
 * the sandboxes (one instance, one port, for the whole JVM, however many sandboxes Robolectric
 * makes).
 */
public class StandinTestRunner extends RobolectricTestRunner {

    public StandinTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        BusinessServer.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // doNotAcquirePackage makes classes under standin load from the parent class loader rather
        // than once per sandbox, so their static state is shared.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("standin.")
                .build();
    }
}
