package garteto.ui;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class IdEncoder {

    private static IdEncoder instance;

    public static IdEncoder getInstance() {
        if (instance == null)
            instance = new IdEncoder();
        return instance;
    }

    public byte[] encode(String id) throws NoSuchAlgorithmException {
        // A null id becomes the text "null" and is hashed as that; getBytes uses the platform
        // charset.
        return MessageDigest.getInstance("MD5").digest(String.valueOf(id).getBytes());
    }

    public static String asString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes)
            sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
