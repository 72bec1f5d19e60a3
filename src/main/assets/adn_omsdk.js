// Open Measurement service script. Bundled empty: the SDK uses the downloaded script once cached.
