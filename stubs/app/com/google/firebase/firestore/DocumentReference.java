// Stand-in for Cloud Firestore's DocumentReference (see FirebaseFirestore).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(firestore, path + "/" + name);
    }

    public Task<Void> set(Map<String, Object> data) {
        Exception failure = firestore.write(path, data);
        return failure == null ? Tasks.forResult(null) : Tasks.forException(failure);
    }

    public Task<DocumentSnapshot> get() {
        // Only existence is captured here; Firestore's snapshot also carries the document's
        // fields.
        return Tasks.forResult(new DocumentSnapshot(firestore.exists(path)));
    }
}
