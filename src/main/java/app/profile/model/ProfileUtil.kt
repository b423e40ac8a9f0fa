/*
 * Declares a class with only a private constructor and no members.
 */
package app.profile.model

class ProfileUtil private constructor()
