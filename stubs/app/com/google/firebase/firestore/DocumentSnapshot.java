// Stand-in for Cloud Firestore's DocumentSnapshot (see FirebaseFirestore).
package com.google.firebase.firestore;

public class DocumentSnapshot {
    /**
     * Firestore's snapshot also holds the document's id, data and metadata.
     */
    private final boolean exists;

    DocumentSnapshot(boolean exists) {
        this.exists = exists;
    }

    public boolean exists() {
        return exists;
    }
}
