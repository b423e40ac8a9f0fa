// Stands in for Facebook Login's pending login request (facebook-login is not served).
package app.login

class LoginRequest
