/*
 * An annotation processor whose process step does no work and returns true for every round; by the
 * AbstractProcessor contract, returning true claims the annotation types it was offered.
 */
package processing;

import com.google.common.collect.HashMultimap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;

public final class CollectionProcessor extends AbstractProcessor {
   public CollectionProcessor() {
      Collections.synchronizedList(new ArrayList<>());
      HashMultimap.create();
   }

   public final boolean process(Set annotations, RoundEnvironment roundEnvironment) {
      return true;
   }
}
