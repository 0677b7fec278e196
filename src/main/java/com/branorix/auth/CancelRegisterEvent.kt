/*
 * Empty class with no members; an instance carries only its type.
 */
package com.branorix.auth

class CancelRegisterEvent
