package com.mojang.logging;

public final class LogUtils {
}
