package textcodec;

/**
 * The text codec of the list files and list replies: {@link #ENCODER} writes control and
 * non-ASCII characters as {@code \\uXXXX} and a backslash as two, {@link #DECODER} reads them
 * back, so that list text survives any file or transport encoding.
 */
public abstract class StringCodec {
    public static final StringCodec ENCODER = new StringCodec() {
        @Override
        public String translate(String s) {
            if (s == null) {
                return null;
            }
            StringBuilder out = new StringBuilder(s.length());
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '\\') {
                    out.append("\\\\");
                } else if (c < 0x20 || c > 0x7e) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            return out.toString();
        }
    };

    public static final StringCodec DECODER = new StringCodec() {
        @Override
        public String translate(String s) {
            if (s == null || s.indexOf('\\') < 0) {
                return s;
            }
            StringBuilder out = new StringBuilder(s.length());
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '\\' && i + 1 < s.length()) {
                    char n = s.charAt(i + 1);
                    if (n == '\\') {
                        out.append('\\');
                        i++;
                        continue;
                    }
                    if (n == 'u' && i + 5 < s.length()) {
                        try {
                            out.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
                            i += 5;
                            continue;
                        } catch (NumberFormatException e) {
                            // not an escape: kept as it is
                        }
                    }
                }
                out.append(c);
            }
            return out.toString();
        }
    };

    public abstract String translate(String s);
}
