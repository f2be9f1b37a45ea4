/*
 * Message type with one default instance, created and registered with LiteMessage in the static
 * initializer so it exists once the class loads. dynamicMethod is the single entry point that
 * returns that default, new instances, builders or message info.
 */
package unnamed;

public final class GeneratedProtoMessage extends LiteMessage implements LiteMessageView {
   private static final GeneratedProtoMessage DEFAULT_INSTANCE;
   // Field names are resolved reflectively through the message info.
   private int zzd;
   private int zze;
   private NestedProtoMessage zzf;

   static {
      GeneratedProtoMessage instance = new GeneratedProtoMessage();
      DEFAULT_INSTANCE = instance;
      LiteMessage.registerDefault(GeneratedProtoMessage.class, instance);
   }

   @Override
   public final Object dynamicMethod(int method, Object arg0, Object arg1) {
      // The request code is shifted down by one: code 1 reaches case 0 and returns 1, code 6
      // returns the default instance, and any code outside 1 to 6 returns null.
      method = method - 1;
      switch(method) {
      case 0:
         return (byte)1;
      case 1:
         return null;
      case 2:
         return LiteMessage.buildMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", EnumValueVerifier.INSTANCE, ""});
      case 3:
         return new GeneratedProtoMessage();
      case 4:
         return new GeneratedProtoMessageBuilder(null);
      case 5:
         return DEFAULT_INSTANCE;
      default:
         return null;
      }
   }

   public static GeneratedProtoMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }
}
