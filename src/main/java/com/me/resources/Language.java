package com.me.resources;

/**
 * Languages the game's texts are kept in.
 */
public enum Language {
	CZECH, ENGLISH
}
