package com.b.a;

/**
 * Stand-in for an outside preferences type that TabController keeps a field of and never uses.
 */
public class b_2 {
}
