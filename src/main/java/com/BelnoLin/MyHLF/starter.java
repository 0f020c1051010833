package com.BelnoLin.MyHLF;

// The app's starter module; bt1 names it only as a field type.
public class starter {
}
