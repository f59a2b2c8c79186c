package com.mojang.math;

public interface Axis {
}
