package defaultlog;

import com.lannorio.log.LogAgent;

/**
 * Fallback LogAgent used when no class is configured. It has no log service to hand lines to, so
 * it drops them.
 */
public class DefaultLogAgent extends LogAgent {

    @Override
    public void Log(int level, String line) {
    }

}
