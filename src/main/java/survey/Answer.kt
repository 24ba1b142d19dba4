package survey

/**
 * A user's answer to a survey question: a checked option or free text.
 */
abstract class Answer
