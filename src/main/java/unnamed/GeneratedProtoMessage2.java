/*
 * Message type that registers one default instance with LiteMessage in its static initializer and
 * hands it out, along with new instances, builders and message info, through dynamicMethod using
 * the same request codes as GeneratedProtoMessage.
 */
package unnamed;

public final class GeneratedProtoMessage2 extends LiteMessage implements LiteMessageView {
   private static final GeneratedProtoMessage2 DEFAULT_INSTANCE;
   // Field names are resolved reflectively through the message info.
   private int zzd = 0;
   private ByteSequence zze;

   static {
      GeneratedProtoMessage2 instance = new GeneratedProtoMessage2();
      DEFAULT_INSTANCE = instance;
      LiteMessage.registerDefault(GeneratedProtoMessage2.class, instance);
   }

   public GeneratedProtoMessage2() {
      // New instances start with zze set to the shared empty ByteSequence rather than null.
      ByteSequence empty = ByteSequence.EMPTY;
      this.zze = empty;
   }

   @Override
   public final Object dynamicMethod(int method, Object arg0, Object arg1) {
      // Codes 1 to 6 map to cases 0 to 5; any other code yields null.
      method = method - 1;
      switch(method) {
      case 0:
         return (byte)1;
      case 1:
         return null;
      case 2:
         return LiteMessage.buildMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
      case 3:
         return new GeneratedProtoMessage2();
      case 4:
         return new GeneratedProtoMessage2Builder(null);
      case 5:
         return DEFAULT_INSTANCE;
      default:
         return null;
      }
   }

   public static GeneratedProtoMessage2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }
}
