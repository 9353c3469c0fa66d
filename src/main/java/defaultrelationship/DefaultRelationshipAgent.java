package defaultrelationship;

import com.lannorio.Logger.Logger;
import com.lannorio.relationship.RelationshipAgent;
import com.lannorio.relationship.RelationshipListener;

/**
 * Fallback RelationshipAgent used when no class is configured. Like the base's other calls,
 * getFriendChainInfo only logs and never calls cb.
 */
public class DefaultRelationshipAgent extends RelationshipAgent {

    @Override
    public void getFriendChainInfo(int aid, boolean showToast, final RelationshipListener cb) {
        Logger.i("Oasis.Relationship", "DefaultRelationshipAgent.getFriendChainInfo: aid == " + aid);
    }

}
