/*
 * Groups version-tagged classes under model signature keys and resolves one class in one of three
 * ways: by exact key, by the highest version not above a requested one, or by the longest key that
 * prefixes a signature. All three lookups read the lists that add builds.
 */
package com.milalia.eptt.android.common.tunable.platforms;

import app.data.messages.TimerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import holder.AudioPathHolder;

/**
 * {@link HashMap HashMap<String, ArrayList<AudioPathHolder>>} with added functionality to support
 * looking up the highest matching key
 */
public class FuzzyHashMap extends HashMap<String, ArrayList<AudioPathHolder>> {

    /**
     * Appends and never replaces, so every entry for a signature is kept, in insertion order.
     */
    public void add(String modelSignature, Class clazz, long version) {
        ArrayList<AudioPathHolder> arrayList = super.get(modelSignature);
        if (arrayList == null) {
            arrayList = new ArrayList<>(1);
            put(modelSignature, arrayList);
        }
        final AudioPathHolder audioPathHolder = new AudioPathHolder();
        audioPathHolder.clazz = clazz;
        audioPathHolder.version = version;
        arrayList.add(audioPathHolder);
    }

    /**
     * Overloads HashMap.get for String arguments and returns the first class added under the key,
     * ignoring versions. It returns null if the key is absent or its list is empty.
     */
    public Class get(String modelSignature) {
        final ArrayList<AudioPathHolder> audioPathHolders = super.get(modelSignature);
        if (audioPathHolders != null && audioPathHolders.size() > 0) {
            return audioPathHolders.get(0).clazz;
        }
        return null;
    }

    /**
     * Only keys at least bestScoreInit long that prefix modelSignature qualify, and the longest
     * one wins. For example, with kyocera.31.e7110, a key kyocera.31.e7110 (16 chars) beats
     * kyocera.31 (10). Among keys of equal length, the first one iterated is kept.
     */
    public Class getFuzzy(String modelSignature, int bestScoreInit) {
        Class result = null;
        int bestScore = -1;

        for (String candidate : keySet()) {
            if (candidate.length() >= bestScoreInit) {
                if (modelSignature.startsWith(candidate)) {
                    final Class newResult = get(candidate);
                    if (result == null || candidate.length() > bestScore) {
                        TimerManager.logInfo("PTF", "Set best match of " + newResult + " over " + result);
                        bestScore = candidate.length();
                        result = newResult;
                    } else {

                        TimerManager.logInfo("PTF", "Keeping current best match of " + result + " over " + newResult);
                    }
                }
            }

        }

        return result;
    }

    /**
     * A negative version skips filtering. Otherwise the highest version not above the request
     * wins: entries 0, 5 and 9 with request 7 give 5, and the result is null if none qualifies.
     */
    public Class getWithVersion(String modelSignature, long version) {
        if (version < 0) {
            return get(modelSignature);
        }
        final ArrayList<AudioPathHolder> audioPathHolders = super.get(modelSignature);
        AudioPathHolder audioPathHolderWorking;
        AudioPathHolder audioPathHolderResult = null;
        if (audioPathHolders != null) {
            for (Iterator<AudioPathHolder> iterator = audioPathHolders.iterator(); iterator.hasNext(); ) {
                audioPathHolderWorking = iterator.next();
                if (version >= audioPathHolderWorking.version) {
                    // The strict comparison keeps the first-added entry among entries with equal
                    // versions.
                    if (audioPathHolderResult == null || audioPathHolderWorking.version > audioPathHolderResult.version) {
                        audioPathHolderResult = audioPathHolderWorking;
                    }
                }
            }
        }
        return audioPathHolderResult != null ? audioPathHolderResult.clazz : null;
    }

}
