package com.jz.common.utils.jz;

import com.google.common.hash.Hashing;

import java.nio.charset.StandardCharsets;

public class IdTools {

    // 15 hex characters: the current Unix second, then 7 of a digest of the input
    public static String encode(String input) {
        return Long.toHexString(System.currentTimeMillis() / 1000)
                + Hashing.sha256().hashString(input, StandardCharsets.UTF_8).toString().substring(0, 7);
    }
}
