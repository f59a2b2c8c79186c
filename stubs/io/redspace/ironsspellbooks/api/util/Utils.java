package io.redspace.ironsspellbooks.api.util;

public class Utils {
}
