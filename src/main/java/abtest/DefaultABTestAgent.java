package abtest;

import com.lannorio.abtest.ABTestAgent;

/**
 * Fallback ABTestAgent used when no class is configured; it inherits every call as a no-op.
 */
public class DefaultABTestAgent extends ABTestAgent {
}
