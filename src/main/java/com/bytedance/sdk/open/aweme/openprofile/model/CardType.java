package com.bytedance.sdk.open.aweme.openprofile.model;

/**
 * The kind of card asked for; value is what the card server is sent as card_type.
 */
public enum CardType {
    NONE(0),
    BASE(1),
    MLBB_GAME_A(2),
    MLBB_GAME_B(3);

    public final int value;

    CardType(int value) {
        this.value = value;
    }
}
