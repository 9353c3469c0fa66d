package defaultgift;

import com.lannorio.gift.GiftAgent;

/**
 * Fallback GiftAgent used when no class is configured; both gift requests are inherited no-ops.
 */
public class DefaultGiftAgent extends GiftAgent {
}
