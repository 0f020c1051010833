package com.BelnoLin.MyHLF;

// The app's httputils2service module; bt1 names it only as a field type.
public class httputils2service {
}
