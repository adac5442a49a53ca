/*
 * Declares an empty public class with no fields or methods.
 */
package com.alritia.plankk_operations_logics;

public class SaveDataLogic {
}
