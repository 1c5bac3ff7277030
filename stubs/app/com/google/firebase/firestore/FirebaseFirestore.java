// Stand-in for Cloud Firestore, which is not served here: it keeps documents in this process's
// memory, with only the members SignalStream calls, and completes real play-services Tasks.
package com.google.firebase.firestore;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    /** Documents by path, such as "streams/123-456-789/devices/abc". */
    private final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
    private Exception nextWriteFailure;

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(this, name);
    }

    /** Lets a run make the next write fail with the given exception. */
    public synchronized void failNextWrite(Exception failure) {
        nextWriteFailure = failure;
    }

    /** The documents stored directly in a collection, by id, for a run to look at. */
    public synchronized Map<String, Map<String, Object>> documents(String collectionPath) {
        Map<String, Map<String, Object>> result = new TreeMap<>();
        for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
            String path = entry.getKey();
            int slash = path.lastIndexOf('/');
            if (path.substring(0, slash).equals(collectionPath)) {
                result.put(path.substring(slash + 1), entry.getValue());
            }
        }
        return result;
    }

    synchronized Exception write(String path, Map<String, Object> data) {
        // The injected failure is taken and cleared in one step, so only the next write fails, and
        // that write stores nothing; Firestore has no such hook.
        Exception failure = nextWriteFailure;
        nextWriteFailure = null;
        if (failure == null) {
            documents.put(path, new LinkedHashMap<>(data));
        }
        return failure;
    }

    synchronized boolean exists(String path) {
        return documents.containsKey(path);
    }
}
