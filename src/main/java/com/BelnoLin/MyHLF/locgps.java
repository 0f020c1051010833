package com.BelnoLin.MyHLF;

// The app's locgps module; bt1 names it only as a field type.
public class locgps {
}
