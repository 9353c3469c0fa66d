package com.lannorio.relationship;

/**
 * Receives the result of a relationship request as a JSON string. The method name starts with a
 * capital O, as the agents call it.
 */
public interface RelationshipListener {
    void OnFetched(boolean success, String result);
}
