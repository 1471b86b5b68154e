/*
 * Continuation object for the suspending ResourceCloser.readMap. Its fields hold the values kept
 * across a suspension. On resume it stores the result and calls readMap again, passing itself.
 */
package app.serialization;

import java.util.LinkedHashMap;

public final class DecodeContinuation extends X8.c_2 {
   public Object result;
   public int label;
   public R8.b_2 descriptor;
   public String key;
   public LinkedHashMap map;
   public ResourceCloser encoder;
   public final ResourceCloser outer;

   public DecodeContinuation(ResourceCloser outer, X8.a_2 completion) {
      super(completion);
      this.outer = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return ResourceCloser.readMap(this.outer, null, this);
   }
}
