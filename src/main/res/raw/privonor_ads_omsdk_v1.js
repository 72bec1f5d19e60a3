// io/privonor: stand-in for the bundled OM SDK service script (the IAB OM SDK itself is not served here)
